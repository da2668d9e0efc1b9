// Stand-in for the Marvell Wi-Fi provisioning manager (a device, not served): the app only declares a field of it; sending goes through WifiConfigSender.
package com.nd.marvell.wificonfig;

public class WifiConfigManager {
}
