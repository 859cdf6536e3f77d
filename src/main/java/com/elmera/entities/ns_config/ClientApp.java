/*
 * Realm model holding one reference to another ClientApp through the realmGet$/realmSet$ pair.
 * When the instance is a RealmObjectProxy, the constructor injects its object context before use;
 * a plain instance just keeps the field.
 */
package com.elmera.entities.ns_config;

import io.realm.RealmObject;
import io.realm.com_elmera_entities_ns_config_ClientAppRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ClientApp extends RealmObject implements com_elmera_entities_ns_config_ClientAppRealmProxyInterface {
    ClientApp clientApps;

    public ClientApp() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public ClientApp realmGet$clientApps() {
        return clientApps;
    }

    @Override
    public void realmSet$clientApps(ClientApp clientApp) {
        this.clientApps = clientApp;
    }
}
