// Stand-in for the AQuery image loader in the Toutiao SDK (not the real library): only its type is named.
package com.androidquery.callback;

public class AQuery2 {
}
