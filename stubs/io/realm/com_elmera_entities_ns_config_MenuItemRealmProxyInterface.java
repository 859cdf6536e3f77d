// Stand-in for the accessor interface that Realm's annotation processor generates for MenuItem: exactly the realmGet$/realmSet$ methods the entity overrides.
package io.realm;

import com.elmera.entities.ns_config.MenuItem;
import com.elmera.entities.ns_config.Parent;

public interface com_elmera_entities_ns_config_MenuItemRealmProxyInterface {
    RealmList<MenuItem> realmGet$childs();
    void realmSet$childs(RealmList<MenuItem> value);
    String realmGet$createdDTM();
    void realmSet$createdDTM(String value);
    String realmGet$displayText();
    void realmSet$displayText(String value);
    int realmGet$drawable();
    void realmSet$drawable(int value);
    int realmGet$iD();
    void realmSet$iD(int value);
    int realmGet$index();
    void realmSet$index(int value);
    boolean realmGet$isArrow();
    void realmSet$isArrow(boolean value);
    boolean realmGet$isHidden();
    void realmSet$isHidden(boolean value);
    boolean realmGet$isSystem();
    void realmSet$isSystem(boolean value);
    String realmGet$linkURL();
    void realmSet$linkURL(String value);
    String realmGet$name();
    void realmSet$name(String value);
    boolean realmGet$openInNewTab();
    void realmSet$openInNewTab(boolean value);
    Parent realmGet$parent();
    void realmSet$parent(Parent value);
    String realmGet$updatedDTM();
    void realmSet$updatedDTM(String value);
}
