// Stand-in for the accessor interface that Realm's annotation processor generates for Parent: exactly the realmGet$/realmSet$ methods the entity overrides.
package io.realm;

public interface com_elmera_entities_ns_config_ParentRealmProxyInterface {
    int realmGet$clientApplicationID();
    void realmSet$clientApplicationID(int value);
    int realmGet$iD();
    void realmSet$iD(int value);
    int realmGet$index();
    void realmSet$index(int value);
    String realmGet$name();
    void realmSet$name(String value);
}
