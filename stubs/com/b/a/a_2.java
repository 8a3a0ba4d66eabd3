// Plain stand-in for the Crashlytics kit (obfuscated name a_2; no Fabric: no crash is reported).
package com.b.a;

public class a_2 {
}
