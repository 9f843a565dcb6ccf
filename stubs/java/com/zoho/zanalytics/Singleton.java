/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): the static holders of the engine.
 * The app sets a and b (BaseApp); the SDK's own classes read engine, which EngineImpl.c sets.
 */
package com.zoho.zanalytics;

public class Singleton {
    public static EngineImpl engine;
    public static EngineImpl a;
    public static StrokesImpl b;
}
