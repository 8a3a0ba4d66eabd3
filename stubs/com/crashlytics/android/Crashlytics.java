// Plain stand-in for the Crashlytics kit (no Fabric: no crash is reported).
package com.crashlytics.android;

public class Crashlytics {
}
