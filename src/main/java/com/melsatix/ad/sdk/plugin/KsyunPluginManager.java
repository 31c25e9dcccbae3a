package com.melsatix.ad.sdk.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.melsatix.ad.sdk.IKsyunAdApi;
import com.melsatix.ad.sdk.PluginActivityInterface;
import com.melsatix.ad.sdk.PluginServiceInterface;
import com.melsatix.ad.sdk.R$id;
import com.melsatix.ad.sdk.util.KsyunFileUtils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 单例模式，plugin只会被加载进内存中一次。
 */
public class KsyunPluginManager {

    private KsyunPluginManager(Context context) {
        mApplicationContext = context.getApplicationContext();
    }

    public static KsyunPluginManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (KsyunPluginManager.class) {
                if (mInstance == null)
                    mInstance = new KsyunPluginManager(context);
            }
        }

        return mInstance;
    }

    ///////////////////////////////////////////////////////////////////////////
    // public method
    ///////////////////////////////////////////////////////////////////////////

    public AssetManager getAssetManager() {
        return mAssetManager;
    }

    public Resources getPluginResource() {
        return mPluginResources;
    }

    public DexClassLoader getPluginClassLoader() {
        return mPluginClassLoader;
    }

    /**
     * 加载plugin, 添加监听回调
     */
    public void loadPlugin(Context context,final PluginManagerListener listener){
        KsyunFileUtils.fetchPlugin(context, new KsyunFileUtils.FileOperationListener() {
            @Override
            public void onFileOperateSuccess(String filePath) {
                Log.d("ad_trace", "init: " + filePath);
                loadPluginManager(filePath);
                if (listener != null) {
                    listener.onLoadPluginSuccess();
                }
            }

            @Override
            public void onFileOperateFailure(int errCode, String msg) {
                if (listener != null) {
                    listener.onLoadPluginFailure(errCode,msg);
                }
            }
        });
    }

    /**
     * 加载plugin
     */
    final void loadPluginManager(String pluginPath) {
        getPluginPackageInfo(pluginPath);
        getPluginDexClassLoader(pluginPath);
        getPluginResource(pluginPath);
    }

    ///////////////////////////////////////////////////////////////////////////
    // private method
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 获得plugin的PackageInfo
     */
    private void getPluginPackageInfo(String pluginPath) {
        if (mPackageInfo != null) {
            Log.d("ad_trace", "init: mPackageInfo!=null");
            return;
        }
        mPackageInfo = mApplicationContext.getPackageManager().getPackageArchiveInfo(pluginPath, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
    }


    /**
     * 加载plugin的资源
     */
    private void getPluginResource(String pluginPath) {
        if (mPluginResources != null) {
            Log.d("ad_trace", "init: mPluginResources!=null");
            return;
        }
        try {
            AssetManager assetManager = AssetManager.class.newInstance();
            Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
            //反射调用
            addAssetPath.invoke(assetManager, pluginPath);
            mAssetManager = assetManager;
            Resources resources = mApplicationContext.getResources();
            mPluginResources = new Resources(mAssetManager, resources.getDisplayMetrics(),
                    resources.getConfiguration());
        } catch (Exception e) {
            Log.e("ad_trace", "AssetManager addAssetPath method is not found");
            e.printStackTrace();
        }

    }

    /**
     * 获得DexClassLoader
     */
    private void getPluginDexClassLoader(String pluginPath) {
        if (mPluginClassLoader != null) {
            Log.d("ad_trace", "init: mPluginClassLoader!=null");
            return;
        }
        File dexOutputDir = mApplicationContext.getDir(DEX, Context.MODE_PRIVATE);
        mDexOutputPath = dexOutputDir.getAbsolutePath();
        mPluginClassLoader = new DexClassLoader(pluginPath, mDexOutputPath, null, mApplicationContext.getClassLoader());
    }

    /**
     * 获取kssp-plugin中实现的IKsyunAdApi接口实例
     */
    public IKsyunAdApi getPluginSdkProxy(){
        //如果要调用plugin中的实现, 需要反射调用KsyunAdSdkProxy的getInstance方法.
        IKsyunAdApi pluginKsyunAdSdkProxy = null;
        try {
            if (mPluginClassLoader != null) {
                Class sdkProxyClass = mPluginClassLoader.loadClass(SDK_PROXY_CLASS);
                Method getInstance = sdkProxyClass.getMethod(SDK_PROXY_GET_INSTANCE_METHOD);
                //方法返回值赋值给IKsyunAdApi类型, 这样只用到了plugin中的方法, 没有直接使用plugin中的类.
                pluginKsyunAdSdkProxy = (IKsyunAdApi) getInstance.invoke(null);
            }
        } catch (ClassNotFoundException e) {
            Log.e("ad_trace","getPluginSdkProxy caused ClassNotFoundException");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e("ad_trace","getPluginSdkProxy caused IllegalAccessException");
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return pluginKsyunAdSdkProxy;
    }

    /**
     * @return 返回plugin中的drawable
     */
    public Drawable getPluginDrawable(String resourceName) {
        try {
            Class pluginMipmapClass = mPluginClassLoader.loadClass(PLUGIN_MIPMAP);
            Field field = pluginMipmapClass.getDeclaredField(resourceName);
            int id = field.getInt(R$id.class);
            return getPluginResource().getDrawable(id);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *
     * 获取插件中的Activity的接口
     * @param className 需要被反射的className
     * @return ActivityInterface
     */
    public PluginActivityInterface getPluginActivityInterface(String className){
        PluginActivityInterface activityInterface = null;
        try {
            if (mPluginClassLoader != null) {
                Class activityClass = mPluginClassLoader.loadClass(className);
                activityInterface = (PluginActivityInterface) activityClass.newInstance();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return activityInterface;
    }

    /**
     *
     * 获取插件中的Service的接口
     * @return PluginServiceInterface
     */
    public PluginServiceInterface getPluginServiceInterface(){
        PluginServiceInterface serviceInterface = null;
        try {
            if (mPluginClassLoader != null) {
                Class serviceClass = mPluginClassLoader.loadClass(SERVICE_NAME);
                serviceInterface = (PluginServiceInterface) serviceClass.newInstance();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return serviceInterface;
    }

    ///////////////////////////////////////////////////////////////////////////
    // private fields
    ///////////////////////////////////////////////////////////////////////////
    private volatile static KsyunPluginManager mInstance;
    private DexClassLoader mPluginClassLoader;
    private PackageInfo mPackageInfo;
    private AssetManager mAssetManager;
    private Resources mPluginResources;
    private String mDexOutputPath;
    private static Context mApplicationContext;

    ///////////////////////////////////////////////////////////////////////////
    // private final String fields
    ///////////////////////////////////////////////////////////////////////////
    private static final String SDK_PROXY_CLASS = "com.melsatix.ad.plugin.KsyunAdSdkProxy";//com.melsatix.ad.plugin 这个是plugin的packageName

    private static final String PLUGIN_MIPMAP = "com.melsatix.ad.plugin.R$mipmap";
    private static final String SDK_PROXY_GET_INSTANCE_METHOD = "getInstance";
    private static final String DEX = "dex";
    private static final String SERVICE_NAME = "com.melsatix.ad.plugin.service.PluginService";

    public interface PluginManagerListener {
        void onLoadPluginSuccess();
        void onLoadPluginFailure(int errCode, String errMsg);
    }

}
