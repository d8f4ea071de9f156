/*
 * Declares fields for band sync state (sleep, heart-rate and sport lists, user, sync time,
 * context) and a static instance slot. It also exposes one static method that builds sleep records
 * from embedded JSON. That method touches none of the fields, so it works without an instance.
 */
package br.com.elrotor.presenters;

import android.content.Context;
import android.os.Handler;

import br.com.elrotor.models.User;

import com.bestmafen.smablelib.entity.SmaHeartRate;
import com.bestmafen.smablelib.entity.SmaSleep;
import com.bestmafen.smablelib.entity.SmaSport;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class BandController {
    private boolean isSincronized = false;
    private Handler mHandler;
    private List<SmaSleep> listSmaSleep;
    private List<SmaHeartRate> listSmaHeartRate;
    private List<SmaSport> listSmaSport;
    private User user;
    private Date sincronizingTime;
    private Context context;

    private static BandController instance;

    // Fixed sample sleep records for a single night
    public static List<SmaSleep> getSleeps() {
        // The anonymous TypeToken subclass keeps the generic List<SmaSleep> type at runtime. With
        // a plain List.class, Gson would fill the list with LinkedTreeMap objects instead of
        // SmaSleep.
        Type type = new TypeToken<List<SmaSleep>>(){}.getType();
        // Parses the JSON again on every call, so each caller gets its own list of fourteen
        // SmaSleep objects and can change it freely. Records keep their JSON order, which is not
        // sorted by time: the third entry comes before the second. Gson fills the SmaSleep fields
        // whose names match the keys.
        return new Gson().fromJson("[{\"date\":\"2017-09-07T01:38:00.000-0300\",\"id\":0,\"mode\":17,\"soft\":0,\"strong\":0,\"time\":1504748280000}, {\"date\":\"2017-09-07T02:24:00.000-0300\",\"id\":0,\"mode\":34,\"soft\":0,\"strong\":0,\"time\":1504751040000}, {\"date\":\"2017-09-07T02:09:00.000-0300\",\"id\":0,\"mode\":17,\"soft\":0,\"strong\":0,\"time\":1504750140000}, {\"date\":\"2017-09-07T03:00:00.000-0300\",\"id\":0,\"mode\":1,\"soft\":7,\"strong\":2,\"time\":1504753200000}, {\"date\":\"2017-09-07T03:30:00.000-0300\",\"id\":0,\"mode\":1,\"soft\":3,\"strong\":1,\"time\":1504755000000}, {\"date\":\"2017-09-07T03:45:00.000-0300\",\"id\":0,\"mode\":1,\"soft\":3,\"strong\":0,\"time\":1504755900000}, {\"date\":\"2017-09-07T04:30:00.000-0300\",\"id\":0,\"mode\":1,\"soft\":1,\"strong\":1,\"time\":1504758600000}, {\"date\":\"2017-09-07T04:45:00.000-0300\",\"id\":0,\"mode\":1,\"soft\":1,\"strong\":0,\"time\":1504759500000}, {\"date\":\"2017-09-07T05:00:00.000-0300\",\"id\":0,\"mode\":1,\"soft\":2,\"strong\":1,\"time\":1504760400000}, {\"date\":\"2017-09-07T05:30:00.000-0300\",\"id\":0,\"mode\":1,\"soft\":1,\"strong\":1,\"time\":1504762200000}, {\"date\":\"2017-09-07T05:45:00.000-0300\",\"id\":0,\"mode\":1,\"soft\":6,\"strong\":4,\"time\":1504763100000}, {\"date\":\"2017-09-07T06:45:00.000-0300\",\"id\":0,\"mode\":1,\"soft\":1,\"strong\":0,\"time\":1504766700000}, {\"date\":\"2017-09-07T07:00:00.000-0300\",\"id\":0,\"mode\":1,\"soft\":1,\"strong\":0,\"time\":1504767600000}, {\"date\":\"2017-09-07T07:06:00.000-0300\",\"id\":0,\"mode\":34,\"soft\":0,\"strong\":0,\"time\":1504767960000}]", type);
    }
}
