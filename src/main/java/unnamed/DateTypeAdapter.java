/*
 * Converts dates to and from "yyyy-MM-dd HH:mm:ss" text in the default time zone for Gson. A JSON
 * null maps to a null Date and back. A fresh formatter is built for every read and write.
 */
package unnamed;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server writes them, "yyyy-MM-dd HH:mm:ss" in the device's time zone.
 */
public class DateTypeAdapter extends TypeAdapter<Date> {

    public static SimpleDateFormat format() {
        // A new formatter per use, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(format().format(value));
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        // A JSON null has to be consumed with nextNull; otherwise the reader stays on that token.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String text = in.nextString();
        try {
            return format().parse(text);
        } catch (ParseException e) {
            // Text that fails to parse becomes Gson's JsonParseException, which carries both the
            // text and the original cause.
            throw new JsonParseException("Bad date: " + text, e);
        }
    }
}
