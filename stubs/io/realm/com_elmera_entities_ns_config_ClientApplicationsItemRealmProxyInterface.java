// Stand-in for the accessor interface that Realm's annotation processor generates for ClientApplicationsItem: exactly the realmGet$/realmSet$ methods the entity overrides.
package io.realm;

public interface com_elmera_entities_ns_config_ClientApplicationsItemRealmProxyInterface {
    int realmGet$clientApplicationTypeID();
    void realmSet$clientApplicationTypeID(int value);
    int realmGet$customerEnvironmentTypeID();
    void realmSet$customerEnvironmentTypeID(int value);
    int realmGet$customerID();
    void realmSet$customerID(int value);
    int realmGet$iD();
    void realmSet$iD(int value);
    String realmGet$name();
    void realmSet$name(String value);
}
