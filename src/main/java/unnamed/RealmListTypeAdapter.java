/*
 * A Gson TypeAdapter that writes a RealmList of strings as a JSON array and reads one back,
 * keeping nulls both at the top level and inside the array.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import io.realm.RealmList;

/**
 * A JSON array of strings as a RealmList of strings, both ways.
 */
public class RealmListTypeAdapter extends TypeAdapter<RealmList<String>> {

    @Override
    public void write(JsonWriter out, RealmList<String> value) throws IOException {
        // A null list becomes JSON null rather than an empty array, and read turns that null back
        // into a null list.
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginArray();
        for (String item : value) {
            out.value(item);
        }
        out.endArray();
    }

    @Override
    public RealmList<String> read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        RealmList<String> list = new RealmList<>();
        in.beginArray();
        while (in.hasNext()) {
            // Null elements are kept as null entries, so ["a", null] reads back as two elements;
            // nextString would throw on a null token. It does accept a number, so 5 reads as the
            // string "5".
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                list.add(null);
            } else {
                list.add(in.nextString());
            }
        }
        in.endArray();
        return list;
    }
}
