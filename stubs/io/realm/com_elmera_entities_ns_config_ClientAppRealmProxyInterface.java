// Stand-in for the accessor interface that Realm's annotation processor generates for ClientApp: exactly the realmGet$/realmSet$ methods the entity overrides.
package io.realm;

import com.elmera.entities.ns_config.ClientApp;

public interface com_elmera_entities_ns_config_ClientAppRealmProxyInterface {
    ClientApp realmGet$clientApps();
    void realmSet$clientApps(ClientApp value);
}
