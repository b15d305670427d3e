/* Backend stand-in (test source): under Robolectric, android.net.InetAddresses.isNumericAddress
 * answers true for any name that resolves ("localhost" too), so the Aliyun OSS SDK takes the
 * stand-in's endpoint "localhost:PORT" for an IP and asks for a Host header nobody sets. Tests
 * that upload through the SDK add this shadow (@Config(shadows = ShadowInetAddresses.class)):
 * only IPv4/IPv6 literals are numeric, as on a device. */
package com.talvedor.findmacau.testserver;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = InetAddresses.class, minSdk = 29)
public class ShadowInetAddresses {

    @Implementation
    protected static boolean isNumericAddress(String address) {
        if (address == null) return false;
        if (address.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            for (String part : address.split("\\.")) if (Integer.parseInt(part) > 255) return false;
            return true;
        }
        // Any string with a colon and only hex digits, colons and dots passes here, for example
        // ":", which Android's own check rejects.
        return address.contains(":") && address.matches("[0-9A-Fa-f:.]+");
    }
}
