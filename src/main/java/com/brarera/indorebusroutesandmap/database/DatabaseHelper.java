/*
 * Stores bus routes and bus stops in a local SQLite database with two tables. A route row holds a
 * name plus two coordinate lists, each turned into JSON bytes by LatLngListCodec and kept in a
 * BLOB column. A stop row holds a name and its latitude and longitude as REAL columns. Each insert
 * opens a writable handle, writes one row and closes it. Each read runs one SELECT over a whole
 * table and copies one column, or the coordinate pair, into a list, so callers pair lists by
 * position: getBusNames with getAllRoutes, and getStopNames with getStopLocations, all ordered by
 * the id key.
 */
package com.brarera.indorebusroutesandmap.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brarera.indorebusroutesandmap.models.BusRoute;
import com.brarera.indorebusroutesandmap.models.BusStop;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    //region Static Strings
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "busRoutesManager";
    // Table Names
    private static final String BUS_ROUTES_TABLE = "busRoutes";
    private static final String BUS_STOPS_TABLE = "busStops";
    // Column Names (busRouteTable)
    private static final String BUS_NAME = "busName";
    /**
     * This column and BUS_POLYLINE each hold a JSON array of coordinates as raw bytes, written and
     * read only through LatLngListCodec.
     */
    private static final String BUS_ROUTE = "route";
    private static final String BUS_POLYLINE = "polyline";
    // Column Names (busStopsTable)
    private static final String STOP_NAME = "stopName";
    private static final String STOP_LATITUDE = "latitude";
    private static final String STOP_LONGITUDE = "longitude";
    // Table create statements
    // busRoutes table create statement
    private static final String CREATE_TABLE_BUS_ROUTE =
            "CREATE TABLE " + BUS_ROUTES_TABLE
                    + "(id INTEGER PRIMARY KEY," +
                        BUS_NAME + " TEXT," +
                        BUS_ROUTE + " BLOB," +
                        BUS_POLYLINE + " BLOB)";
    // busStops table create statement
    private static final String CREATE_TABLE_BUS_STOP =
            "CREATE TABLE " + BUS_STOPS_TABLE
                    + "(id INTEGER PRIMARY KEY," +
                        STOP_NAME + " TEXT," +
                        STOP_LATITUDE + " REAL," +
                        STOP_LONGITUDE + " REAL)";
    //endregion

    //region Constructor
    public DatabaseHelper(Context context)
    {
        // Raising DATABASE_VERSION makes the framework call onUpgrade on the next open, and
        // onUpgrade deletes every stored route and stop.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    //endregion

    //region Insert Operations
    /**
     * This method inserts a new bus route into the database.
     * @param busRoute the bus route to insert
     * @return row id of the inserted bus route
     */
    public long insertBusRoute(BusRoute busRoute)
    {
        // When the database file is fresh, the first open runs onCreate, so both tables exist
        // before the insert below.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues busRouteContentValue = new ContentValues();
        busRouteContentValue.put(BUS_NAME, busRoute.getName());
        try {
            // Each coordinate list is turned into the bytes of its Gson JSON form; getAllRoutes
            // and getAllPolylines parse these same bytes back.
            byte[] routeBlob = LatLngListCodec.encodeLatLngs(busRoute.getRoute());
            busRouteContentValue.put(BUS_ROUTE, routeBlob);
            byte[] polylineBlob = LatLngListCodec.encodeLatLngs(busRoute.getPolyline());
            busRouteContentValue.put(BUS_POLYLINE, polylineBlob);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns the new row id, or -1 if SQLite rejects the insert; because id is an INTEGER
        // PRIMARY KEY, later rows normally get larger ids, which gives the ORDER BY id reads their
        // insertion order.
        long row = db.insert(BUS_ROUTES_TABLE, null, busRouteContentValue);
        db.close();
        return row;
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, or -1 on failure; stops with equal names or
     * coordinates are stored as separate rows, since no column but id is a key.
     */
    public long insertBusStop(BusStop busStop)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues busStopsContentValue = new ContentValues();
        busStopsContentValue.put(STOP_NAME, busStop.getStopName());
        // busStop.getLocation() must be non-null.
        busStopsContentValue.put(STOP_LATITUDE, busStop.getLocation().latitude);
        busStopsContentValue.put(STOP_LONGITUDE, busStop.getLocation().longitude);
        long row = db.insert(BUS_STOPS_TABLE, null, busStopsContentValue);
        db.close();
        return row;
    }
    //endregion

    //region Retrieve Operations
    public List<List<LatLng>> getAllPolylines()
    {
        List<LatLng> polyline = new ArrayList<>();
        List<List<LatLng>> listOfPolylines = new ArrayList<>();
        // Unlike the other reads this query has no ORDER BY, so the list order is whatever SQLite
        // returns rather than a guaranteed id order.
        String selectQuery = "SELECT " + BUS_POLYLINE + " FROM " + BUS_ROUTES_TABLE;
        Log.e("Polylines Query", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        // moveToFirst is false for an empty table, so the loop is skipped and an empty list is
        // returned.
        if(c.moveToFirst()) {
            do {
                try {
                    // The stored JSON bytes are parsed by Gson back into an ArrayList of LatLng,
                    // one list for each route row.
                    polyline = LatLngListCodec.decodeLatLngs(c.getBlob(c.getColumnIndex(BUS_POLYLINE)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                listOfPolylines.add(polyline);
            } while (c.moveToNext());
        }
        // Only the cursor is closed here; the database handle stays open, unlike in the insert
        // methods.
        c.close();
        return listOfPolylines;
    }

    public List<List<LatLng>> getAllRoutes()
    {
        List<LatLng> route = new ArrayList<>();
        List<List<LatLng>> listOfRoutes = new ArrayList<>();
        // Sorting by id puts routes in insertion order, so index i here and index i in getBusNames
        // refer to the same row.
        String selectQuery = "SELECT " + BUS_ROUTE + " FROM " + BUS_ROUTES_TABLE + " ORDER BY id";
        Log.e("Bus Routes Query", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if(c.moveToFirst()) {
            do {
                try {
                    route = LatLngListCodec.decodeLatLngs(c.getBlob(c.getColumnIndex(BUS_ROUTE)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                listOfRoutes.add(route);
            } while (c.moveToNext());
        }
        c.close();
        return listOfRoutes;
    }

    public List<String> getBusNames()
    {
        List<String> busNames = new ArrayList<>();
        String selectQuery = "SELECT " + BUS_NAME + " FROM " + BUS_ROUTES_TABLE + " ORDER BY id";
        Log.e("Bus Names Query", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if(c.moveToFirst()) {
            do {
                String busName = c.getString(c.getColumnIndex(BUS_NAME));
                busNames.add(busName);
            } while (c.moveToNext());
        }
        c.close();
        return busNames;
    }

    public List<LatLng> getStopLocations()
    {
        List<LatLng> busStopLocations = new ArrayList<LatLng>();
        // Both coordinates come from the same row, so each LatLng pairs matching values; ORDER BY
        // id keeps index i aligned with getStopNames.
        String selectQuery = "SELECT " + STOP_LATITUDE + "," + STOP_LONGITUDE + " FROM " + BUS_STOPS_TABLE + " ORDER BY id";
        Log.e("Stop Locations Query", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if(c.moveToFirst()) {
            do {
                Double latitude = c.getDouble(c.getColumnIndex(STOP_LATITUDE));
                Double longitude = c.getDouble(c.getColumnIndex(STOP_LONGITUDE));
                busStopLocations.add(new LatLng(latitude, longitude));
            } while (c.moveToNext());
        }
        c.close();
        return busStopLocations;
    }

    public List<String> getStopNames()
    {
        List<String> busStopNames = new ArrayList<String>();
        // Same ordering as getStopLocations, so a name and a location at one index describe one
        // stop row.
        String selectQuery = "SELECT " + STOP_NAME + " FROM " + BUS_STOPS_TABLE + " ORDER BY id";
        Log.e("Stop Names Query", selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if(c.moveToFirst()) {
            do {
                String stopName = c.getString(c.getColumnIndex(STOP_NAME));
                busStopNames.add(stopName);
            } while (c.moveToNext());
        }
        c.close();
        return busStopNames;
    }
    //endregion

    //region Override functions
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file has no schema yet; both tables are built in this one
        // call.
        db.execSQL(CREATE_TABLE_BUS_ROUTE);
        db.execSQL(CREATE_TABLE_BUS_STOP);
    }

    /**
     * Drops both tables and recreates them empty, so every stored row is lost on a version change;
     * the drop order doesn't matter because the tables don't reference each other.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + BUS_ROUTES_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + BUS_STOPS_TABLE);

        // Create new tables
        onCreate(db);
    }
    //endregion
}
