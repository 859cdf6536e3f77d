// Stand-in for Realm's query results: a plain list of the matching stored objects, taken when the query ran.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {

    RealmResults() {
    }
}
