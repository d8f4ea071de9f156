/*
 * Supplies the fixed catalogue of watch models as WatchModel objects, parsed with Gson from a JSON
 * array embedded in the code, with no network or file access. Entries form a tree through
 * parent_id: ids 1 and 2 have a null parent and are the top level, ids 3 to 10 point at 1 or 2,
 * and ids 11 to 13 point at 3. position orders the entries that share a parent. getInstance keeps
 * one controller, built with the first context, whose Gson is reused by every getWatchList call.
 */
package br.com.elrotor.presenters;

import android.content.Context;

import br.com.elrotor.models.WatchModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WatchModelController
{
    public static WatchModelController instance;
    Context context;
    Gson gson;

    public static WatchModelController getInstance(Context context)
    {
        if(instance==null)
            instance = new WatchModelController(context);

        return instance;
    }

    public WatchModelController(Context context)
    {
        this.context = context;
        gson = new Gson();

    }

    public List<WatchModel> getWatchList()
    {
        Type listType = new TypeToken<ArrayList<WatchModel>>() {}.getType();

        // Each object carries id, model, name, image_model, parent_id and position; a new entry
        // needs a unique id, its parent's id and the next free position under that parent, e.g. a
        // third child of id 1 would take position 2.
        String json = "[{\"id\" : 1,  \"model\" : \"Skydiver\",       \"name\" : \"model\", \"image_model\" : \"ic_skydiver_family\", \"parent_id\" : null, \"position\" : 0 }," +
                "{\"id\" : 2,  \"model\" : \"Fulltoach\",      \"name\" : \"model\", \"image_model\" : \"ic_fulldisplay_family\", \"parent_id\" : null, \"position\" : 1 }," +
                "{\"id\" : 3,  \"model\" : \"SKYDIVER\",       \"name\" : \"SCAA\", \"image_model\" : \"ic_skydiver_scaa1p\", \"parent_id\" : 1, \"position\" : 0 }," +
                "{\"id\" : 4,  \"model\" : \"SKYDIVER\",       \"name\" : \"SCAB\", \"image_model\" : \"ic_skydiver_scab4p\", \"parent_id\" : 1, \"position\" : 1 }," +
                "{\"id\" : 5,  \"model\" : \"FULL DISPLAY\",   \"name\" : \"SRAA1P\", \"image_model\" : \"ic_fulldisplay_sraa1p\", \"parent_id\" : 2, \"position\" : 0 }," +
                "{\"id\" : 6,  \"model\" : \"FULL DISPLAY\",   \"name\" : \"SRAB4P\", \"image_model\" : \"ic_fulldisplay_srab4p\", \"parent_id\" : 2, \"position\" : 1 }," +
                "{\"id\" : 7,  \"model\" : \"FULL DISPLAY\",   \"name\" : \"SRAC4P\", \"image_model\" : \"ic_fulldisplay_srac4p\", \"parent_id\" : 2, \"position\" : 2 }," +
                "{\"id\" : 8,  \"model\" : \"FULL DISPLAY\",   \"name\" : \"SRAD1P\", \"image_model\" : \"ic_fulldisplay_srad1p\", \"parent_id\" : 2, \"position\" : 3 }," +
                "{\"id\" : 9,  \"model\" : \"FULL DISPLAY\",   \"name\" : \"SRAE4P\", \"image_model\" : \"ic_fulldisplay_srae4p\", \"parent_id\" : 2, \"position\" : 4 }," +
                "{\"id\" : 10, \"model\" : \"FULL DISPLAY\",   \"name\" : \"SRAF4P\", \"image_model\" : \"ic_fulldisplay_sraf4p\", \"parent_id\" : 2, \"position\" : 5 }," +
                "{\"id\" : 11, \"model\" : \"Technos_M1\",     \"name\" : \"M1AA\", \"image_model\" : \"ic_m1aa\", \"parent_id\" : 3, \"position\" : 0 }," +
                "{\"id\" : 12, \"model\" : \"Technos_M1\",     \"name\" : \"M1AB\", \"image_model\" : \"ic_m1ab\", \"parent_id\" : 3, \"position\" : 1 }," +
                "{\"id\" : 13, \"model\" : \"Technos_M1\",     \"name\" : \"M1AC\", \"image_model\" : \"ic_m1ac\", \"parent_id\" : 3, \"position\" : 2 }]";
        // The TypeToken keeps the ArrayList<WatchModel> element type, which a plain class literal
        // would lose to erasure; each call parses the string again and returns a new list.
        return gson.fromJson(json, listType);
    }
}
