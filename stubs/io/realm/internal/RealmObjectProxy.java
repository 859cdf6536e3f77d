// Stand-in for Realm's managed-object marker: no object implements it here (every stored object is the plain entity).
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
