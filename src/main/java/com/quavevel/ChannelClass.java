/*
 * Keeps the React context given at construction; queryChannel takes nothing and returns nothing.
 */
package com.quavevel;

import com.facebook.react.bridge.ReactApplicationContext;

public class ChannelClass {
    private  final ReactApplicationContext reactContext;
    public ChannelClass(ReactApplicationContext reactContext){
        this.reactContext = reactContext;
    }

    public void queryChannel(){

    }

}
