package com.elmera.retrofit;

import com.elmera.entities.RealmString;
import com.google.gson.FieldAttributes;
import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Builds the Gson used by the JSON converter. Field names stay as declared (or as their
 * SerializedName), and fields without Expose are kept, because several config entities carry no
 * Expose annotations.
 */
public class GsonFactory {

    /**
     * With instanceCreatorNeeded, every RealmList field is created through an instance creator
     * (new RealmList) instead of Gson's reflective construction.
     */
    public static Gson getConfiguredGson(boolean instanceCreatorNeeded) {
        GsonBuilder builder = new GsonBuilder()
                // Realm's own base-class state is not part of any JSON shape.
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Only fields declared on RealmObject itself are skipped; fields declared
                        // on entity subclasses are still read and written.
                        return f.getDeclaringClass().equals(RealmObject.class);
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                // Calls typed Void (the token call) read the raw body themselves.
                .registerTypeAdapter(Void.class, new TypeAdapter<Void>() {
                    @Override
                    public void write(JsonWriter out, Void value) throws IOException {
                        out.nullValue();
                    }

                    @Override
                    public Void read(JsonReader in) throws IOException {
                        // The value is consumed so the reader stays in step; a Void call therefore
                        // always gets null here.
                        in.skipValue();
                        return null;
                    }
                })
                // User.Requirements arrives as a plain string array, e.g. ["PinChange"].
                .registerTypeAdapter(new TypeToken<RealmList<RealmString>>() {
                }.getType(), new RealmStringListAdapter());

        // Only the raw RealmList class is registered; RealmList<RealmString> keeps its own adapter
        // below.
        if (instanceCreatorNeeded) {
            builder.registerTypeAdapter(RealmList.class, new InstanceCreator<RealmList<?>>() {
                @Override
                public RealmList<?> createInstance(Type type) {
                    return new RealmList<>();
                }
            });
        }
        return builder.create();
    }

    /**
     * Reads a JSON array of strings into RealmString objects and writes them back the same way.
     */
    private static class RealmStringListAdapter extends TypeAdapter<RealmList<RealmString>> {

        @Override
        public void write(JsonWriter out, RealmList<RealmString> list) throws IOException {
            // A null list is written as JSON null, the same shape read turns back into null.
            if (list == null) {
                out.nullValue();
                return;
            }
            out.beginArray();
            for (RealmString item : list) {
                // A null item is written as JSON null, which read then drops.
                out.value(item == null ? null : item.getStringValue());
            }
            out.endArray();
        }

        @Override
        public RealmList<RealmString> read(JsonReader in) throws IOException {
            // A JSON null for the whole field yields a null list, not an empty one.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            RealmList<RealmString> list = new RealmList<>();
            in.beginArray();
            while (in.hasNext()) {
                // Null entries are dropped, so ["a", null, "b"] reads as two items and the list
                // can be shorter than the array.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                } else {
                    // nextString also accepts a JSON number, reading 5 as "5"; a boolean or nested
                    // value throws.
                    list.add(new RealmString(in.nextString()));
                }
            }
            in.endArray();
            return list;
        }
    }
}
