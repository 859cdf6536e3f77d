// Stand-in for the accessor interface that Realm's annotation processor generates for ClientSettings: exactly the realmGet$/realmSet$ methods the entity overrides.
package io.realm;

public interface com_elmera_entities_ns_config_ClientSettingsRealmProxyInterface {
    String realmGet$data();
    void realmSet$data(String value);
    String realmGet$name();
    void realmSet$name(String value);
}
