// Stand-in for Realm's entity base class: nothing to do in the in-memory store.
package io.realm;

public abstract class RealmObject {
}
