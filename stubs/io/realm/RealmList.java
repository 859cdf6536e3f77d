// Stand-in for Realm's list field type: a plain java.util.List.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
