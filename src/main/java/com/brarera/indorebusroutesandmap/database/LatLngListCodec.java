package com.brarera.indorebusroutesandmap.database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

//region Latitude/Longitude LIST CODECs

/**
 * A class to encode/decode ArrayList of LatLng objects to/from a byte array (as JSON).
 */

class LatLngListCodec {
    /**
     * Uses the platform default charset, as encodeLatLngs does. The JSON text "null" decodes to
     * null, and "[]" decodes to an empty list.
     */
    static List<LatLng> decodeLatLngs(byte[] buf) throws IOException
    {
        String json = new String(buf);
        return new Gson().fromJson(json,
                new TypeToken<ArrayList<LatLng>>(){}.getType());
    }

    /**
     * A null list encodes as the JSON text "null".
     */
    static byte[] encodeLatLngs(List<LatLng> route) throws IOException
    {
        String json = new Gson().toJson(route);
        return json.getBytes();
    }
}
//endregion
