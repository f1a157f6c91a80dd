package com.anythink.splashad.api;

/** Stand-in for what the ad SDK tells about a dismissed splash ad (nothing the app reads). */
public class ATSplashAdExtraInfo {
}
