/*
 * Wraps a versioned SQLite database that seeds a fixed catalogue of brands, drivetrain types,
 * chassis and built-in gear sets, and also stores user data: custom gear sets in the mods table,
 * plus the fdrsetups and weightsetups tables. Each public method opens the database through the
 * SQLiteOpenHelper getters, runs one query or write, closes the cursor and the database, and
 * returns a model object, a list adapter, a success flag, a count or an encoded string. Mod titles
 * and catalogue names are stored in the form Prefs.encode produces and are read back through
 * Prefs.decode, while setup titles are stored as given. Each export method writes rows in a ';;'
 * and '%%' text format that the matching import method parses. The context is kept for the Prefs
 * calls that remember the last loaded mod id, which onUpgrade remaps after it rebuilds the
 * catalogue.
 */
package com.taldafen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import ru.slavaapps.taldafen.R;

/**
 * SQLiteOpenHelper calls onCreate the first time the file "chassisDB" is opened. It calls
 * onUpgrade whenever the stored schema version is lower than the one passed to the constructor.
 */
public class SetupDatabase extends SQLiteOpenHelper {

    /**
     * Needed by the Prefs calls in loadChassisMod and onUpgrade, which read and write the
     * "LASTLOADEDCHASSIS" preference. The list methods take their own Context argument instead of
     * using this one.
     */
    private Context context;

    public SetupDatabase(Context context) {
        // Version 10 is the schema number; raising it makes the helper run onUpgrade on existing
        // installs. onUpgrade also compares oldVersion against 10 to decide whether the saved mods
        // already have a tireDiameter column.
        super(context, "chassisDB", null, 10);
        this.context = context;
    }

    /**
     * Adds a new FDR setup and writes its generated id back into the passed object, so the caller
     * can later update or delete it. Returns false when the insert fails, for example on a
     * duplicate title, because title is UNIQUE in fdrsetups.
     */
    public boolean insertFdrSetup(FdrSetup setup) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", setup.getTitle());
        values.put("spurgear", setup.getSpurGear());
        values.put("piniongear", setup.getPinionGear());
        values.put("internalratio", setup.getInternalRatio());

        // db.insert returns the new rowid, or -1 on failure. The test index >= 0 below is the
        // success flag.
        long index = db.insert("fdrsetups", null, values);
        boolean status = index >= 0;
        if (status) {
            // id is an INTEGER PRIMARY KEY, so it is the same value as the rowid. Reading column 0
            // of the row just inserted gives the id that is stored back into the setup.
            Cursor c = db.query("fdrsetups", null, "rowid = " + String.valueOf(index), null, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                setup.setId(c.getInt(0));
            }
            c.close();
        }
        // Each method closes the database it opened. A later call reopens it through
        // getWritableDatabase or getReadableDatabase.
        db.close();
        return status;
    }

    /**
     * Stores a gear set as a new mods row, leaving the id column to AUTOINCREMENT, and writes the
     * new id back with setModId. The insert fails, and the method returns false, if another row
     * already has the same chassis and encoded title, because of the UNIQUE (chassis, title)
     * constraint.
     */
    public boolean insertMod(CalcModel mod) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("chassis", mod.getChassisId());
        // The description is encoded before storing because every reader of mods.title passes it
        // through Prefs.decode. The import path does the same, and search matches against the
        // decoded text.
        values.put("title", Prefs.encode(mod.getDescription()));
        // The custom value decides whether the row can later be changed. updateMod, deleteMod and
        // exportCustomMods only touch rows with custom = 1, and searchMods only lists rows with
        // custom = 0.
        values.put("custom", mod.getCustom());
        values.put("spurGear", mod.getSpurGear());
        values.put("pinionGear", mod.getPinionGear());
        values.put("gear1", mod.getGear1());
        values.put("gear2", mod.getGear2());
        values.put("gear3", mod.getGear3());
        values.put("gear4", mod.getGear4());
        values.put("gear5", mod.getGear5());
        values.put("gear6", mod.getGear6());
        values.put("tireDiameter", mod.getTireDiameter());

        long index = db.insert("mods", null, values);
        boolean status = index >= 0;
        if (status) {
            // Reads back the row just inserted, by its rowid, to copy its id column into the
            // model.
            Cursor c = db.query("mods", null, "rowid = " + String.valueOf(index), null, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                mod.setModId(c.getInt(0));
            }
            c.close();
        }

        db.close();
        return status;
    }

    /**
     * Same insert-then-read-back pattern as insertFdrSetup, for the weightsetups table. It returns
     * false on a failed insert such as a duplicate title.
     */
    public boolean insertWeightSetup(WeightSetup setup) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", setup.getTitle());
        values.put("weightfl", setup.getWeightFl());
        values.put("weightfr", setup.getWeightFr());
        values.put("weightrl", setup.getWeightRl());
        values.put("weightrr", setup.getWeightRr());

        long index = db.insert("weightsetups", null, values);
        boolean status = index >= 0;
        if (status) {
            Cursor c = db.query("weightsetups", null, "rowid = " + String.valueOf(index), null, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                setup.setId(c.getInt(0));
            }
            c.close();
        }
        db.close();
        return status;
    }

    /**
     * Serialises every fdrsetups row as the table name followed by each column, separated by ';;',
     * and ends each row with '%%'. For example, a row (3, "Race", "84", "22", "2.6") becomes
     * "fdrsetups;;3;;Race;;84;;22;;2.6%%". The whole text is then passed through Prefs.encode.
     * With no rows it encodes an empty string.
     */
    public String exportFdrSetups() {
        StringBuilder result = new StringBuilder();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query("fdrsetups", null, null, null, null, null, null, null);
        if (c != null && c.moveToFirst()) {
            do {
                result.append("fdrsetups");
                result.append(";;");
                int colCount = c.getColumnCount();
                for (int i = 0; i < colCount; i++) {
                    // A NULL column is written as the literal text "null". On import that text is
                    // stored as the string "null" rather than as NULL.
                    String s = c.getString(i);
                    if (s == null) {
                        s = "null";
                    }
                    result.append(s);
                    // The separator goes between columns and the row terminator goes after the
                    // last column. This makes split("%%") on import yield one entry per row with
                    // no trailing empty entry.
                    if (i < colCount - 1) {
                        result.append(";;");
                    } else {
                        result.append("%%");
                    }
                }
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        // importFdrSetups expects exactly this encoding and calls Prefs.decode on its input first.
        return Prefs.encode(result.toString());
    }


    /**
     * Builds a list of every brand, ordered by the ord column rather than by id. Each item is
     * keyed by the brand id and labelled with the decoded brand title.
     */
    public CalcListAdapter listBrands(Context context) {
        CalcListAdapter adapter = new CalcListAdapter(context);
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query("brands", null, null, null, null, null, "ord", null);
        if (c != null && c.moveToFirst()) {
            do {
                adapter.addItem(c.getInt(0), Prefs.decode(c.getString(1)));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return adapter;
    }

    /**
     * Loads one mod joined with its chassis and brand, or returns null when the id matches no mod.
     * When manual is false the id is used as given and the preference is neither read nor written.
     */
    public CalcModel loadChassisMod(int id, boolean manual) {
        SQLiteDatabase db = getReadableDatabase();

        // -1 loads the last remembered mod, any other id is remembered
        if (manual) {
            if (id == -1) {
                // The fallback 14 is the id of a seeded mods row, so a first manual load of -1
                // still finds a mod.
                id = Prefs.getInt(context, "LASTLOADEDCHASSIS", 14);
            } else {
                Prefs.putInt(context, "LASTLOADEDCHASSIS", id);
            }
        }
        // SELECT * over brands, chassis and mods gives columns in table order. Brands are 0 to 2
        // (id, title, ord), chassis are 3 to 7 (id, brand, title, type, ord) and mods are 8 to 20
        // (id, chassis, title, custom, spurGear, pinionGear, gear1 to gear6, tireDiameter). The
        // indexes below rely on that layout.
        Cursor c = db.rawQuery("SELECT * FROM brands b, chassis c, mods m WHERE m.id = " + String.valueOf(id) + " AND c.id = m.chassis AND c.brand = b.id", null);

        CalcModel mod = null;
        if (c != null && c.moveToFirst()) {
            // Passes, in order: brand id, chassis id, mod id, the three decoded titles, chassis
            // type, gear1 to gear6 (14 to 19), spurGear (12), pinionGear (13), tireDiameter (20)
            // and custom (11). The gears come before the spur and pinion here, unlike their order
            // in the table, so any change to the CalcModel constructor must keep this mapping
            // aligned.
            mod = new CalcModel(  c.getInt(0) , c.getInt(3), c.getInt(8), Prefs.decode(c.getString(1)), Prefs.decode(c.getString(5)), Prefs.decode(c.getString(10)), c.getInt(6), c.getInt(14), c.getInt(15), c.getInt(16), c.getInt(17), c.getInt(18), c.getInt(19), c.getInt(12), c.getInt(13), c.getInt(20), c.getInt(11));
        }
        c.close();
        db.close();
        return mod;
    }

    /**
     * Reads one FDR setup by id. The fdrsetups columns are id, title, spurgear, piniongear and
     * internalratio, so indexes 1 to 4 go to the constructor in that order as strings. Returns
     * null when no row has that id.
     */
    public FdrSetup getFdrSetup(int id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query("fdrsetups", null, "id = " + String.valueOf(id), null, null, null, null, null);
        FdrSetup setup = null;
        if (c != null && c.moveToFirst()) {
            setup = new FdrSetup(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4));
        }
        c.close();
        db.close();
        return setup;
    }

    /**
     * Lists all FDR setups keyed by id and labelled with the title as stored. No decoding is
     * needed because these titles are saved without Prefs.encode. No ORDER BY is given, so
     * SQLite's default order applies.
     */
    public CalcListAdapter listFdrSetups(Context context) {
        CalcListAdapter adapter = new CalcListAdapter(context);
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query("fdrsetups", null, null, null, null, null, null, null);
        if (c != null && c.moveToFirst()) {
            do {
                adapter.addItem(c.getInt(0), c.getString(1));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return adapter;
    }

    /**
     * Lists the mods of one chassis in id order, so built-in seeded rows come before custom ones
     * added later. Column 2 is the encoded title and column 3 is the custom flag of the mods
     * table.
     */
    public CalcListAdapter listModsForChassis(Context context, int chassisId) {
        CalcListAdapter adapter = new CalcListAdapter(context);
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query("mods", null, "chassis = " + String.valueOf(chassisId), null, null, null, "id", null);
        if (c != null && c.moveToFirst()) {
            do {
                // A custom mod's label gets the R.string.mysetup text prepended directly, with no
                // separator added. Built-in mods show only their decoded title.
                adapter.addItem(c.getInt(0), (c.getInt(3) == 1 ? (context.getResources().getString(R.string.mysetup)) : "") + Prefs.decode(c.getString(2)));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return adapter;
    }

    /**
     * Lists every custom mod across all chassis, keyed by the mod id in column 8 and labelled
     * "brand chassis mod" from the decoded titles in columns 1, 5 and 10. This uses the same
     * column layout as loadChassisMod.
     */
    public CalcListAdapter listCustomMods(Context context) {
        CalcListAdapter adapter = new CalcListAdapter(context);
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM brands b, chassis c, mods m WHERE c.id = m.chassis AND c.brand = b.id AND m.custom = 1", null);
        if (c != null && c.moveToFirst()) {
            do {
                adapter.addItem(c.getInt(8), Prefs.decode(c.getString(1)).concat(" ").concat(Prefs.decode(c.getString(5))).concat(" ").concat(Prefs.decode(c.getString(10))));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return adapter;
    }

    /**
     * Lists the chassis of one brand in ord order. For each chassis it gives its id, decoded
     * title, the number of joined mods and one mod id from that group (SQLite takes the bare m.id
     * from a row of the group). Because the join is an inner join, a chassis with no mods does not
     * appear.
     */
    public SetupListAdapter listChassisForBrand(Context context, int brandId) {
        SetupListAdapter adapter = new SetupListAdapter(context);
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("SELECT c.id, c.title, COUNT(c.id), m.id FROM chassis c, mods m WHERE c.id = m.chassis AND c.brand = " + String.valueOf(brandId) + " GROUP BY c.id ORDER BY c.ord", null);
        if (c != null && c.moveToFirst()) {
            do {
                adapter.addEntry(c.getInt(0), Prefs.decode(c.getString(1)), c.getInt(2), c.getInt(3));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return adapter;
    }

    /**
     * Searches only built-in mods (custom = 0), ordered by brand ord and then chassis ord. The
     * filter runs in Java on the decoded "brand chassis mod" label, because the stored titles are
     * encoded and could not be matched by SQL. The query is trimmed and lower-cased, so an empty
     * or blank query matches every built-in mod.
     */
    public CalcListAdapter searchMods(Context context, String query) {
        query = query.trim().toLowerCase();
        CalcListAdapter adapter = new CalcListAdapter(context);
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM brands b, chassis c, mods m WHERE c.id = m.chassis AND c.brand = b.id AND m.custom = 0 ORDER BY b.ord, c.ord", null);
        if (c != null && c.moveToFirst()) {
            do {
                String mod = Prefs.decode(c.getString(1)).concat(" ").concat(Prefs.decode(c.getString(5))).concat(" ").concat(Prefs.decode(c.getString(10)));
                // Case-insensitive substring test. For example, a query " FCD " becomes "fcd" and
                // matches any label whose lower-cased text contains "fcd".
                if (mod.toLowerCase().contains(query)) {
                    adapter.addItem(c.getInt(8), mod);
                }
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return adapter;
    }


    /**
     * Reads one weight setup by id. Columns 1 to 5 are title, weightfl, weightfr, weightrl and
     * weightrr, all stored as TEXT. Returns null when no row has that id.
     */
    public WeightSetup getWeightSetup(int id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query("weightsetups", null, "id = " + String.valueOf(id), null, null, null, null, null);
        WeightSetup setup = null;
        if (c != null && c.moveToFirst()) {
            setup = new WeightSetup(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5));
        }
        c.close();
        db.close();
        return setup;
    }

    /**
     * Lists all weight setups keyed by id and labelled with the raw title, like listFdrSetups.
     */
    public CalcListAdapter listWeightSetups(Context context) {
        CalcListAdapter adapter = new CalcListAdapter(context);
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query("weightsetups", null, null, null, null, null, null, null);
        if (c != null && c.moveToFirst()) {
            do {
                adapter.addItem(c.getInt(0), c.getString(1));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return adapter;
    }

    /**
     * Parses text made by exportFdrSetups and inserts each fdrsetups entry as a new row. The
     * exported id in values[1] is skipped, so imported rows get fresh ids. Returns how many
     * inserts succeeded. Entries for other tables are ignored, and a duplicate title makes
     * db.insert return -1, so that entry is simply not counted.
     */
    public int importFdrSetups(String input) {
        SQLiteDatabase db = getWritableDatabase();
        int count = 0;
        try {
            input = Prefs.decode(input);
            // String.split drops trailing empty strings, so the final '%%' of an export adds no
            // empty entry. An empty input still yields one entry "", which fails the table-name
            // test and is skipped.
            String[] entries = input.split("%%");
            for (int i = 0; i < entries.length; i++) {
                String[] values = entries[i].split(";;");
                // values[0] is the table name written by the exporter, and the columns follow from
                // index 1 (the id) in table order.
                if (values[0].equals("fdrsetups")) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("title", values[2]);
                    contentValues.put("spurgear", values[3]);
                    contentValues.put("piniongear", values[4]);
                    contentValues.put("internalratio", values[5]);
                    long index = db.insert("fdrsetups", null, contentValues);
                    if (index >= 0) {
                        count++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return count;
    }


    /**
     * Creates and seeds the four catalogue tables (brands, types, chassis and mods) plus the two
     * user tables. The seeded VALUES lists follow each CREATE TABLE column order exactly. Every
     * seeded mod has custom = 0, which marks it as built-in for the other methods.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Brand titles are UNIQUE. The ord column controls the display order used by listBrands
        // and searchMods.
        String createBrands = "CREATE TABLE brands (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE, ord INTEGER)";
        db.execSQL(createBrands);
        db.execSQL("INSERT INTO brands VALUES (1,'WW9rb21v',24)");
        db.execSQL("INSERT INTO brands VALUES (2,'U3RyZWV0IEphbQ==',15)");
        db.execSQL("INSERT INTO brands VALUES (3,'UjMxSG91c2U=',12)");
        db.execSQL("INSERT INTO brands VALUES (4,'VGFtaXlh',17)");
        db.execSQL("INSERT INTO brands VALUES (5,'T3ZlcmRvc2U=',11)");
        db.execSQL("INSERT INTO brands VALUES (6,'TVNU',9)");
        db.execSQL("INSERT INTO brands VALUES (7,'ZW5Sb3V0ZQ==',6)");
        db.execSQL("INSERT INTO brands VALUES (8,'M1JhY2luZw==',1)");
        db.execSQL("INSERT INTO brands VALUES (9,'SG90IEJvZGllcw==',7)");
        db.execSQL("INSERT INTO brands VALUES (10,'SFBJ',8)");
        db.execSQL("INSERT INTO brands VALUES (11,'WFJBWQ==',23)");
        db.execSQL("INSERT INTO brands VALUES (12,'VGVhbSBBc3NvY2lhdGVk',18)");
        db.execSQL("INSERT INTO brands VALUES (13,'VGVhbSBNYWdpYw==',19)");
        db.execSQL("INSERT INTO brands VALUES (14,'RWFnbGUgUmFjaW5n',5)");
        db.execSQL("INSERT INTO brands VALUES (15,'UkMtQVJU',13)");
        db.execSQL("INSERT INTO brands VALUES (16,'V3JhcC1VcCBOZXh0',22)");
        db.execSQL("INSERT INTO brands VALUES (17,'RC1BUlQ=',3)");
        db.execSQL("INSERT INTO brands VALUES (18,'RC1MaWtl',4)");
        db.execSQL("INSERT INTO brands VALUES (19,'QXdlc29tYXRpeA==',2)");
        db.execSQL("INSERT INTO brands VALUES (20,'U2NodW1hY2hlcg==',14)");
        db.execSQL("INSERT INTO brands VALUES (21,'U1dPUkt6',16)");
        db.execSQL("INSERT INTO brands VALUES (22,'VExS',21)");
        db.execSQL("INSERT INTO brands VALUES (23,'VGVrbm8=',20)");
        db.execSQL("INSERT INTO brands VALUES (24,'TXVnZW4=',10)");


        String createTypes = "CREATE TABLE types (id INTEGER PRIMARY KEY AUTOINCREMENT, description TEXT)";
        db.execSQL(createTypes);
        db.execSQL("INSERT INTO types VALUES (1,'dHdvIHRyYW5zZmVycywgc3RhbmRhcnQ=')");
        db.execSQL("INSERT INTO types VALUES (2,'dGhyZWUgdHJhbnNmZXJzLCBtb3RvciBiZWZvcmUgbWlkZGxlIHRyYW5zZmVy')");
        db.execSQL("INSERT INTO types VALUES (3,'dGhyZWUgdHJhbnNmZXJzLCBtb3RvciBhZnRlciBtaWRkbGUgdHJhbnNmZXI=')");
        db.execSQL("INSERT INTO types VALUES (4,'cndkLCBvbmUgdHJhbnNmZXI=')");
        db.execSQL("INSERT INTO types VALUES (5,'cndkLCB0d28gdHJhbnNmZXJz')");
        db.execSQL("INSERT INTO types VALUES (6,'cndkLCB0aHJlZSB0cmFuc2ZlcnM=')");
        db.execSQL("INSERT INTO types VALUES (7,'cndkLCB6ZXJvIHRyYW5zZmVycw==')");

        // Each chassis row references a brand id and a types id. Its ord sorts the chassis within
        // a brand in listChassisForBrand and searchMods.
        String createChassis = "CREATE TABLE chassis (id INTEGER PRIMARY KEY AUTOINCREMENT, brand INTEGER, title TEXT, type INTEGER, ord INTEGER,FOREIGN KEY(brand) REFERENCES brands(id) ON UPDATE CASCADE,FOREIGN KEY(type) REFERENCES types(id) ON UPDATE CASCADE)";
        db.execSQL(createChassis);
        // Chassis ids are given explicitly and are not all consecutive. The mods rows below refer
        // to these exact ids, and so may a remembered mod's chassis.
        db.execSQL("INSERT INTO chassis VALUES (1,4,'VEEwNS1WREY=',1,2)");
        db.execSQL("INSERT INTO chassis VALUES (2,2,'T1RBLVIzMQ==',2,1)");
        db.execSQL("INSERT INTO chassis VALUES (3,4,'VEEwNS1WREYy',3,3)");
        db.execSQL("INSERT INTO chassis VALUES (5,1,'RHJpZnQgUGFja2FnZQ==',1,9)");
        db.execSQL("INSERT INTO chassis VALUES (6,1,'RElC',1,5)");
        db.execSQL("INSERT INTO chassis VALUES (7,1,'RFJC',1,8)");
        db.execSQL("INSERT INTO chassis VALUES (8,8,'U2FrdXJhIFplcm8=',1,5)");
        db.execSQL("INSERT INTO chassis VALUES (9,8,'U2FrdXJhIEQz',2,1)");
        db.execSQL("INSERT INTO chassis VALUES (10,10,'U3ByaW50IDI=',1,2)");
        db.execSQL("INSERT INTO chassis VALUES (11,12,'VEM1',1,5)");
        db.execSQL("INSERT INTO chassis VALUES (12,13,'RTRE',3,1)");
        db.execSQL("INSERT INTO chassis VALUES (13,13,'RTRELU1GIFBybw==',2,2)");
        db.execSQL("INSERT INTO chassis VALUES (14,11,'VDQ=',1,1)");
        db.execSQL("INSERT INTO chassis VALUES (15,4,'VFQwMQ==',1,7)");
        db.execSQL("INSERT INTO chassis VALUES (16,4,'VEEwNg==',3,4)");
        db.execSQL("INSERT INTO chassis VALUES (17,9,'Q3ljbG9uZSBT',1,1)");
        db.execSQL("INSERT INTO chassis VALUES (18,9,'Q3ljbG9uZSBUQw==',1,2)");
        db.execSQL("INSERT INTO chassis VALUES (19,9,'VEMtRkQ=',1,3)");
        db.execSQL("INSERT INTO chassis VALUES (20,6,'RlMtMDFE',1,2)");
        db.execSQL("INSERT INTO chassis VALUES (21,6,'TVMtMDFE',1,5)");
        db.execSQL("INSERT INTO chassis VALUES (23,14,'UjMxLTE2Rk0=',2,1)");
        db.execSQL("INSERT INTO chassis VALUES (24,7,'SlhS',1,1)");
        db.execSQL("INSERT INTO chassis VALUES (25,15,'Q0UtUlg=',1,1)");
        db.execSQL("INSERT INTO chassis VALUES (26,9,'VENY',1,4)");
        db.execSQL("INSERT INTO chassis VALUES (27,9,'VENYWA==',1,5)");
        db.execSQL("INSERT INTO chassis VALUES (28,4,'VEEwNS1JRlM=',1,1)");
        db.execSQL("INSERT INTO chassis VALUES (29,4,'VEIwMw==',1,5)");
        db.execSQL("INSERT INTO chassis VALUES (30,4,'VEIwMy1WRFM=',1,6)");
        db.execSQL("INSERT INTO chassis VALUES (31,10,'RTEw',1,1)");
        db.execSQL("INSERT INTO chassis VALUES (32,1,'RFBN',1,6)");
        db.execSQL("INSERT INTO chassis VALUES (33,6,'WFhYLUQ=',1,10)");
        db.execSQL("INSERT INTO chassis VALUES (34,6,'Uk1YLUQ=',1,7)");
        db.execSQL("INSERT INTO chassis VALUES (35,6,'RlNYLUQ=',1,3)");
        db.execSQL("INSERT INTO chassis VALUES (36,5,'RGl2YWxs',1,1)");
        db.execSQL("INSERT INTO chassis VALUES (37,5,'VmFjdWxh',1,3)");
        db.execSQL("INSERT INTO chassis VALUES (38,3,'R1JL',1,1)");
        db.execSQL("INSERT INTO chassis VALUES (39,8,'U2FrdXJhIEQ0IEFXRA==',1,2)");
        db.execSQL("INSERT INTO chassis VALUES (40,2,'T1RBLVplb24=',1,3)");
        db.execSQL("INSERT INTO chassis VALUES (41,1,'WUQtNA==',1,15)");
        db.execSQL("INSERT INTO chassis VALUES (42,1,'WUQtMg==',4,10)");
        db.execSQL("INSERT INTO chassis VALUES (43,6,'RlhYLUQ=',5,4)");
        db.execSQL("INSERT INTO chassis VALUES (44,6,'Rk1YLUQ=',5,1)");
        db.execSQL("INSERT INTO chassis VALUES (45,6,'UlJYLUQ=',6,9)");
        db.execSQL("INSERT INTO chassis VALUES (46,5,'WEVY',1,5)");
        db.execSQL("INSERT INTO chassis VALUES (47,16,'RlItRA==',5,1)");
        db.execSQL("INSERT INTO chassis VALUES (48,8,'U2FrdXJhIEQ0IFJXRA==',4,3)");
        db.execSQL("INSERT INTO chassis VALUES (49,5,'VmFjdWxhIElJ',4,4)");
        db.execSQL("INSERT INTO chassis VALUES (50,18,'UmUtUiBIeWJyaWQ=',3,1)");
        db.execSQL("INSERT INTO chassis VALUES (51,6,'Uk1YIDIuMFM=',5,6)");
        db.execSQL("INSERT INTO chassis VALUES (52,5,'R0FMTQ==',4,2)");
        db.execSQL("INSERT INTO chassis VALUES (53,2,'T1RBLVIzMSBSTQ==',3,2)");
        db.execSQL("INSERT INTO chassis VALUES (54,16,'VFJBVklT',5,2)");
        db.execSQL("INSERT INTO chassis VALUES (55,1,'WUQtMlM=',4,11)");
        db.execSQL("INSERT INTO chassis VALUES (56,1,'QkQ4',1,2)");
        db.execSQL("INSERT INTO chassis VALUES (57,6,'UlJYIDIuMFM=',5,8)");
        db.execSQL("INSERT INTO chassis VALUES (58,12,'VEM3',1,7)");
        db.execSQL("INSERT INTO chassis VALUES (59,1,'RFBS',1,7)");
        db.execSQL("INSERT INTO chassis VALUES (60,17,'UGFja2FnZQ==',4,1)");
        db.execSQL("INSERT INTO chassis VALUES (61,1,'WUQtMlI=',4,12)");
        db.execSQL("INSERT INTO chassis VALUES (62,12,'VEM2',1,6)");
        db.execSQL("INSERT INTO chassis VALUES (63,12,'QjY=',4,1)");
        db.execSQL("INSERT INTO chassis VALUES (64,12,'Qjc0',1,2)");
        db.execSQL("INSERT INTO chassis VALUES (65,19,'QTgwMA==',1,2)");
        db.execSQL("INSERT INTO chassis VALUES (66,11,'WEIy',4,4)");
        db.execSQL("INSERT INTO chassis VALUES (67,11,'WEI0',1,5)");
        db.execSQL("INSERT INTO chassis VALUES (68,1,'QkQ3',1,1)");
        db.execSQL("INSERT INTO chassis VALUES (69,1,'QkQ5',1,3)");
        db.execSQL("INSERT INTO chassis VALUES (70,1,'QkQxMA==',1,4)");
        db.execSQL("INSERT INTO chassis VALUES (71,1,'WVotMg==',4,13)");
        db.execSQL("INSERT INTO chassis VALUES (72,1,'WVotNA==',1,14)");
        db.execSQL("INSERT INTO chassis VALUES (73,8,'U2FrdXJhIEQ1Uw==',5,4)");
        db.execSQL("INSERT INTO chassis VALUES (74,21,'UzEyLTI=',4,1)");
        db.execSQL("INSERT INTO chassis VALUES (75,21,'UzE0LTM=',1,2)");
        db.execSQL("INSERT INTO chassis VALUES (76,20,'Q291Z2FyIExheWRvd24=',4,1)");
        db.execSQL("INSERT INTO chassis VALUES (77,22,'MjI=',4,1)");
        db.execSQL("INSERT INTO chassis VALUES (78,22,'MjJYLTQ=',1,2)");
        db.execSQL("INSERT INTO chassis VALUES (79,17,'RElC',4,2)");
        db.execSQL("INSERT INTO chassis VALUES (80,19,'QTEy',7,1)");
        db.execSQL("INSERT INTO chassis VALUES (81,11,'WDE=',7,2)");
        db.execSQL("INSERT INTO chassis VALUES (82,11,'WDEy',7,3)");
        db.execSQL("INSERT INTO chassis VALUES (83,1,'WVJGLTAwMQ==',7,18)");
        db.execSQL("INSERT INTO chassis VALUES (84,1,'WVItMTBG',7,16)");
        db.execSQL("INSERT INTO chassis VALUES (85,1,'WVItWDEy',7,17)");
        db.execSQL("INSERT INTO chassis VALUES (86,23,'RUI0OCAyLjA=',1,1)");
        db.execSQL("INSERT INTO chassis VALUES (87,11,'WEI4RQ==',1,6)");
        db.execSQL("INSERT INTO chassis VALUES (88,24,'TUJYOCBFQ08=',1,1)");
        db.execSQL("INSERT INTO chassis VALUES (89,12,'UkM4QjMuMmU=',1,3)");
        db.execSQL("INSERT INTO chassis VALUES (90,12,'UkM4QjRl',1,4)");
        db.execSQL("INSERT INTO chassis VALUES (91,21,'UzM1LTRF',1,3)");

        // custom separates built-in rows (0) from user rows (1). UNIQUE (chassis, title) stops two
        // mods with the same encoded title on one chassis, which is why insertMod and importMods
        // can fail on duplicates. tireDiameter was added in schema version 10.
        String createMods = "CREATE TABLE mods (id INTEGER PRIMARY KEY AUTOINCREMENT, chassis INTEGER, title TEXT, custom INTEGER, spurGear INTEGER, pinionGear INTEGER, gear1 INTEGER, gear2 INTEGER, gear3 INTEGER, gear4 INTEGER, gear5 INTEGER, gear6 INTEGER, tireDiameter INTEGER, FOREIGN KEY(chassis) REFERENCES chassis(id) ON UPDATE CASCADE, UNIQUE (chassis, title))";
        db.execSQL(createMods);

        // The seeded mod ids are fixed. Custom mods inserted later receive AUTOINCREMENT ids above
        // the highest seeded id.
        db.execSQL("INSERT INTO mods VALUES (1,1,'U3RvY2s=',0,128,39,36,18,18,36,-1,-1,620)");

        db.execSQL("INSERT INTO mods VALUES (2,7,'U3RvY2s=',0,77,33,40,15,15,40,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (3,7,'RkNEIDEuMw==',0,77,33,40,15,15,31,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (4,7,'RkNEIDEuNQ==',0,77,33,40,15,15,27,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (5,7,'RkNEIDEuOA==',0,77,33,40,15,15,22,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (7,7,'RkNEIDIuMA==',0,77,33,40,15,15,20,-1,-1,620)");

        db.execSQL("INSERT INTO mods VALUES (8,6,'U3RvY2s=',0,80,34,40,15,15,40,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (9,6,'RkNEIDEuMw==',0,80,34,40,15,15,31,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (10,6,'RkNEIDEuNQ==',0,80,34,40,15,15,27,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (11,6,'RkNEIDEuOA==',0,80,34,40,15,15,22,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (12,6,'RkNEIDIuMA==',0,80,34,40,15,15,20,-1,-1,620)");

        db.execSQL("INSERT INTO mods VALUES (13,2,'U3RvY2s=',0,86,27,39,18,18,18,18,39,620)");

        db.execSQL("INSERT INTO mods VALUES (14,5,'U3RvY2s=',0,70,30,40,17,17,40,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (15,3,'U3RvY2s=',0,112,38,37,18,18,18,18,37,620)");
        db.execSQL("INSERT INTO mods VALUES (16,5,'RkNEIDEuMw==',0,70,30,40,17,17,31,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (17,5,'RkNEIDEuNQ==',0,70,30,40,17,17,27,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (18,5,'RkNEIDEuOA==',0,70,30,40,17,17,22,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (19,5,'RkNEIDIuMA==',0,70,30,40,17,17,20,-1,-1,620)");

        db.execSQL("INSERT INTO mods VALUES (20,8,'U3RvY2s=',0,80,22,38,20,20,38,-1,-1,640)");
        db.execSQL("INSERT INTO mods VALUES (21,9,'U3RvY2s=',0,80,18,38,13,13,13,22,30,620)");
        db.execSQL("INSERT INTO mods VALUES (22,10,'U3RvY2s=',0,87,28,32,15,15,32,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (23,11,'U3RvY2s=',0,87,23,40,20,20,40,-1,-1,640)");
        db.execSQL("INSERT INTO mods VALUES (24,12,'U3RvY2s=',0,110,33,35,17,17,17,18,35,620)");
        db.execSQL("INSERT INTO mods VALUES (25,13,'U3RvY2s=',0,110,33,35,17,18,18,18,35,620)");
        db.execSQL("INSERT INTO mods VALUES (26,14,'U3RvY2s=',0,110,29,38,20,20,38,-1,-1,640)");
        db.execSQL("INSERT INTO mods VALUES (27,15,'U3RvY2s=',0,61,19,39,15,15,39,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (28,16,'U3RvY2s=',0,68,23,39,18,18,18,18,39,640)");
        db.execSQL("INSERT INTO mods VALUES (29,17,'U3RvY2s=',0,96,39,39,16,16,39,-1,-1,640)");
        db.execSQL("INSERT INTO mods VALUES (30,18,'U3RvY2s=',0,100,36,39,18,18,39,-1,-1,640)");
        db.execSQL("INSERT INTO mods VALUES (31,19,'U3RvY2s=',0,87,31,39,18,18,39,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (32,19,'Q291bnRlciBEcml2ZSBTZXQ=',0,87,25,39,16,20,32,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (33,20,'U3RvY2s=',0,83,28,36,18,18,36,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (34,20,'Q1MgUHVsbGV5IFNldCAxLjU0',0,83,28,40,13,18,36,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (35,20,'Q1MgUHVsbGV5IFNldCAxLjY2',0,83,28,40,12,18,36,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (36,20,'Q1MgUHVsbGV5IFNldCAxLjgy',0,83,28,40,11,18,36,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (37,21,'U3RvY2s=',0,88,28,36,18,18,36,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (38,21,'Q1MgUHVsbGV5IFNldCAxLjM4',0,88,28,36,13,18,36,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (39,21,'Q1MgUHVsbGV5IFNldCAxLjU0',0,88,28,40,13,18,36,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (40,21,'Q1MgUHVsbGV5IFNldCAxLjY2',0,88,28,40,12,18,36,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (41,23,'U3RvY2s=',0,86,27,39,18,18,18,23,32,620)");
        db.execSQL("INSERT INTO mods VALUES (42,24,'U3RvY2s=',0,92,23,37,16,21,30,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (43,25,'Q3JpbXNvbiBMaWdodG5pbmc=',0,84,28,36,16,18,36,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (44,25,'V2hpdGUgV29sZg==',0,84,28,39,15,18,32,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (45,15,'QWN0aXZlIEhvYmJ5IDEuNDQ=',0,61,19,39,15,20,36,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (46,15,'QWN0aXZlIEhvYmJ5IDEuNQ==',0,61,19,39,15,17,29,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (47,15,'QWN0aXZlIEhvYmJ5IDIuMA==',0,61,19,39,15,17,22,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (48,26,'U3RvY2s=',0,115,33,39,20,20,39,-1,-1,640)");
        db.execSQL("INSERT INTO mods VALUES (49,27,'U3RvY2s=',0,115,33,39,20,20,39,-1,-1,640)");
        db.execSQL("INSERT INTO mods VALUES (50,28,'U3RvY2s=',0,70,22,36,16,16,36,-1,-1,640)");
        db.execSQL("INSERT INTO mods VALUES (51,29,'U3RvY2s=',0,64,22,39,16,16,39,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (52,30,'U3RvY2s=',0,96,33,39,16,16,39,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (53,30,'QWN0aXZlIEhvYmJ5IDEuNQ==',0,96,33,39,16,17,27,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (54,30,'QWN0aXZlIEhvYmJ5IDIuMA==',0,96,33,39,16,17,20,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (55,29,'QWN0aXZlIEhvYmJ5IDEuNQ==',0,64,22,39,16,17,27,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (56,29,'QWN0aXZlIEhvYmJ5IDIuMA==',0,64,22,39,16,17,20,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (57,29,'RWFnbGUgUmFjaW5nIDEuNDQ=',0,64,22,39,16,16,27,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (58,29,'RWFnbGUgUmFjaW5nIDEuNTY=',0,64,22,39,16,16,25,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (59,29,'RWFnbGUgUmFjaW5nIDEuNzc=',0,64,22,39,16,16,22,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (60,30,'RWFnbGUgUmFjaW5nIDEuNDQ=',0,96,33,39,16,16,27,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (61,30,'RWFnbGUgUmFjaW5nIDEuNTY=',0,96,33,39,16,16,25,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (62,30,'RWFnbGUgUmFjaW5nIDEuNzc=',0,96,33,39,16,16,22,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (63,31,'U3RvY2s=',0,65,22,38,15,15,38,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (64,31,'T1ZFUkRPU0UgMS41Mg==',0,65,22,38,15,15,25,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (65,15,'QWN0aXZlIEhvYmJ5IDEuMjY=',0,61,19,39,15,17,35,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (66,15,'QWN0aXZlIEhvYmJ5IDEuNzY=',0,61,19,39,15,17,25,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (67,5,'RkNEIEZyb250IDAuODg=',0,70,30,40,15,17,40,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (68,5,'RkNEIEZyb250IDAuNzY=',0,70,30,40,13,17,40,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (69,32,'U3RvY2s=',0,84,30,40,17,17,40,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (70,32,'RkNEIDEuMw==',0,84,30,40,17,17,31,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (71,32,'RkNEIDEuNQ==',0,84,30,40,17,17,27,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (72,32,'RkNEIDEuOA==',0,84,30,40,17,17,22,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (73,32,'RkNEIDIuMA==',0,84,30,40,17,17,20,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (74,32,'RkNEIEZyb250IDAuODg=',0,84,30,40,15,17,40,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (75,32,'RkNEIEZyb250IDAuNzY=',0,84,30,40,13,17,40,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (76,21,'Q1MgUHVsbGV5IFNldCAxLjgy',0,88,28,40,11,18,36,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (77,21,'Q1MgUHVsbGV5IFNldCAyLjAw',0,88,28,40,10,18,36,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (78,20,'Q1MgUHVsbGV5IFNldCAyLjAw',0,88,28,40,10,18,36,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (79,33,'U3RvY2s=',0,104,30,40,16,18,34,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (80,33,'Q1MgUHVsbGV5IFNldCAxLjE4',0,104,30,40,16,17,36,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (81,33,'Q1MgUHVsbGV5IFNldCAxLjQx',0,104,30,40,16,18,32,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (82,33,'Q1MgUHVsbGV5IFNldCAxLjYz',0,104,30,40,13,18,34,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (83,33,'Q1MgUHVsbGV5IFNldCAyLjAy',0,104,30,40,11,18,34,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (84,34,'U3RvY2s=',0,88,28,36,13,18,37,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (85,34,'Q1MgUHVsbGV5IFNldCAxLjQ2',0,88,28,36,12,18,37,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (86,34,'Q1MgUHVsbGV5IFNldCAxLjU5',0,88,28,36,11,18,37,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (87,35,'U3RvY2s=',0,74,23,40,16,18,34,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (88,35,'Q1MgUHVsbGV5IFNldCAxLjE4',0,74,23,40,16,17,36,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (89,35,'Q1MgUHVsbGV5IFNldCAxLjQx',0,74,23,40,16,18,32,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (90,35,'Q1MgUHVsbGV5IFNldCAxLjYz',0,74,23,40,13,18,34,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (91,35,'Q1MgUHVsbGV5IFNldCAyLjAy',0,74,23,42,11,18,34,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (92,36,'U3RvY2s=',0,93,23,40,15,19,38,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (93,36,'QmV2ZWwgR2VhciBTZXQgNDJULzE0VA==',0,93,23,42,14,19,38,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (94,36,'QmV2ZWwgR2VhciBTZXQgMzVULzIwVA==',0,93,23,40,15,20,35,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (95,37,'U3RvY2s=',0,93,23,39,16,18,33,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (96,37,'Q2VudGVyIFB1bGxleSAyMFQ=',0,93,23,39,16,20,33,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (97,37,'Q2VudGVyIFB1bGxleSAxNFQ=',0,93,23,39,14,18,33,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (98,37,'Q2VudGVyIFB1bGxleSAxMlQ=',0,93,23,39,12,18,33,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (99,38,'U3RvY2s=',0,75,24,39,16,16,39,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (100,38,'QmV2ZWwgR2VhciAxN1Q=',0,75,24,39,16,17,39,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (101,38,'QmV2ZWwgR2VhciAxMlQ=',0,75,24,39,12,16,39,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (102,38,'QmV2ZWwgR2VhciAxMVQ=',0,75,24,39,11,16,39,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (103,38,'QmV2ZWwgR2VhciAxMFQ=',0,75,24,39,10,16,39,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (104,39,'U3RvY2s=',0,92,22,39,16,20,33,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (105,40,'U3RvY2s=',0,73,27,39,16,16,39,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (106,40,'UmVkdWN0aW9uIEdlYXIgU2V0',0,73,27,39,11,16,39,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (107,41,'U3RvY2s=',0,77,24,40,17,17,31,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (108,41,'TVIgU3RvY2s=',0,84,24,40,17,17,31,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (109,41,'RnJvbnQgeDAuODg=',0,77,24,40,15,17,31,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (110,41,'RnJvbnQgeDAuNzY=',0,77,24,40,13,17,31,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (111,41,'RnJvbnQgeDAuNjk=',0,77,24,41,12,17,31,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (112,41,'RnJvbnQgeDAuNTk=',0,77,24,40,10,17,31,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (113,41,'UmVhciB4MS4w',0,77,24,40,17,17,40,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (114,41,'UmVhciB4MS41',0,77,24,40,17,17,27,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (115,41,'UmVhciB4MS44',0,77,24,40,17,17,22,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (116,41,'UmVhciB4Mi4w',0,77,24,40,17,17,20,-1,-1,620)");

        db.execSQL("INSERT INTO mods VALUES (117,42,'U3RvY2s=',0,84,20,20,52,-1,-1,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (118,43,'U3RvY2s=',0,28,20,20,36,17,36,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (119,43,'R2VhciBBIDMwVA==',0,30,20,20,36,17,36,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (120,43,'QmV2ZWwgR2VhciBTZXQgMzItMTg=',0,28,20,20,36,18,32,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (121,43,'QmV2ZWwgR2VhciBTZXQgMzQtMTg=',0,28,20,20,36,18,34,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (122,43,'QmV2ZWwgR2VhciBTZXQgNDAtMTY=',0,28,20,20,36,16,40,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (123,43,'QmV2ZWwgR2VhciBTZXQgNDAtMTM=',0,28,20,20,36,13,40,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (124,43,'QmV2ZWwgR2VhciBTZXQgNDItMTE=',0,28,20,20,36,11,42,-1,-1,620)");

        db.execSQL("INSERT INTO mods VALUES (125,44,'U3RvY2s=',0,28,20,20,36,13,40,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (126,44,'R2VhciBBIDMwVA==',0,30,20,20,36,13,40,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (127,44,'QmV2ZWwgR2VhciBTZXQgMzItMTg=',0,28,20,20,36,18,32,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (128,44,'QmV2ZWwgR2VhciBTZXQgMzQtMTg=',0,28,20,20,36,18,34,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (129,44,'QmV2ZWwgR2VhciBTZXQgMzYtMTc=',0,28,20,20,36,17,36,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (130,44,'QmV2ZWwgR2VhciBTZXQgNDAtMTY=',0,28,20,20,36,16,40,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (131,44,'QmV2ZWwgR2VhciBTZXQgNDItMTE=',0,28,20,20,36,11,42,-1,-1,620)");

        db.execSQL("INSERT INTO mods VALUES (132,45,'U3RvY2s=',0,74,26,16,16,25,25,11,42,620)");
        db.execSQL("INSERT INTO mods VALUES (133,45,'QmV2ZWwgR2VhciBTZXQgMzItMTg=',0,74,26,16,16,25,25,18,32,620)");
        db.execSQL("INSERT INTO mods VALUES (134,45,'QmV2ZWwgR2VhciBTZXQgMzQtMTg=',0,74,26,16,16,25,25,18,34,620)");
        db.execSQL("INSERT INTO mods VALUES (135,45,'QmV2ZWwgR2VhciBTZXQgMzYtMTc=',0,74,26,16,16,25,25,17,36,620)");
        db.execSQL("INSERT INTO mods VALUES (136,45,'QmV2ZWwgR2VhciBTZXQgNDAtMTY=',0,74,26,16,16,25,25,16,40,620)");
        db.execSQL("INSERT INTO mods VALUES (137,45,'QmV2ZWwgR2VhciBTZXQgNDAtMTM=',0,74,26,16,16,25,25,13,40,620)");

        db.execSQL("INSERT INTO mods VALUES (138,46,'U3RvY2s=',0,87,28,39,16,27,54,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (139,46,'Q291bnRlciBHZWFyIExvdyAyMFQ=',0,87,28,39,16,20,54,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (140,46,'Q291bnRlciBHZWFyIExvdyAyMVQ=',0,87,28,39,16,21,54,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (141,46,'Q291bnRlciBHZWFyIExvdyAyMlQ=',0,87,28,39,16,22,54,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (142,46,'Q291bnRlciBHZWFyIExvdyAyM1Q=',0,87,28,39,16,23,54,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (143,46,'Q291bnRlciBHZWFyIExvdyAyNFQ=',0,87,28,39,16,24,54,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (144,46,'Q291bnRlciBHZWFyIExvdyAyNVQ=',0,87,28,39,16,25,54,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (145,46,'Q291bnRlciBHZWFyIExvdyAyNlQ=',0,87,28,39,16,26,54,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (146,46,'Q291bnRlciBHZWFyIEhpZ2ggMjhU',0,87,28,39,16,28,54,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (147,46,'Q291bnRlciBHZWFyIEhpZ2ggMjlU',0,87,28,39,16,29,54,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (148,46,'Q291bnRlciBHZWFyIEhpZ2ggMzBU',0,87,28,39,16,30,54,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (149,46,'Q291bnRlciBHZWFyIEhpZ2ggMzFU',0,87,28,39,16,31,54,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (150,46,'Q291bnRlciBHZWFyIEhpZ2ggMzJU',0,87,28,39,16,32,54,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (151,46,'Q291bnRlciBHZWFyIEhpZ2ggMzNU',0,87,28,39,16,33,54,-1,-1,620)");

        db.execSQL("INSERT INTO mods VALUES (152,47,'U3RvY2s=',0,35,21,20,34,17,40,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (153,47,'UGluaW9uIEdlYXIgU2V0IDM4VC8xOFQ=',0,38,18,20,34,17,40,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (154,47,'TWlkZGxlIEdlYXIgU2V0IDE5VC8zNlQ=',0,35,21,19,36,17,40,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (155,47,'TWlkZGxlIEdlYXIgU2V0IDIyVC8zMlQ=',0,35,21,22,32,17,40,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (156,47,'RkNEIDEuMw==',0,35,21,20,34,17,31,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (157,47,'RkNEIDEuNQ==',0,35,21,20,34,17,27,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (158,47,'RkNEIDEuOA==',0,35,21,20,34,17,22,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (159,47,'RkNEIDIuMA==',0,35,21,20,34,17,20,-1,-1,620)");

        db.execSQL("INSERT INTO mods VALUES (160,48,'U3RvY2s=',0,92,22,16,33,-1,-1,-1,-1,620)");

        db.execSQL("INSERT INTO mods VALUES (161,49,'U3RvY2s=',0,87,28,12,39,-1,-1,-1,-1,620)");

        db.execSQL("INSERT INTO mods VALUES (162,50,'U3RvY2s=',0,85,24,40,15,34,24,17,40,620)");
        db.execSQL("INSERT INTO mods VALUES (163,50,'UHVsbGV5IEdlYXIgU2V0IDM2VC8yMlQ=',0,85,24,40,15,36,22,17,40,620)");

        db.execSQL("INSERT INTO mods VALUES (164,51,'U3RvY2s=',0,80,25,16,16,13,40,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (165,51,'QmV2ZWwgR2VhciBTZXQgMzJULzE4VA==',0,80,25,16,16,18,32,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (166,51,'QmV2ZWwgR2VhciBTZXQgMzRULzE4VA==',0,80,25,16,16,18,34,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (167,51,'QmV2ZWwgR2VhciBTZXQgMzZULzE3VA==',0,80,25,16,16,17,36,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (168,51,'QmV2ZWwgR2VhciBTZXQgNDBULzE2VA==',0,80,25,16,16,16,40,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (169,51,'QmV2ZWwgR2VhciBTZXQgNDJULzExVA==',0,80,25,16,16,11,42,-1,-1,620)");

        db.execSQL("INSERT INTO mods VALUES (170,52,'U3RvY2s=',0,92,23,12,39,-1,-1,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (171,52,'RGlmZiBQdWxsZXkgMzNU',0,92,23,12,33,-1,-1,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (172,52,'Q291bnRlciBNb21lbnQgRHJpdmUgS2l0',0,92,23,11,39,-1,-1,-1,-1,620)");

        db.execSQL("INSERT INTO mods VALUES (173,53,'U3RvY2s=',0,76,27,39,15,18,18,15,39,620)");

        db.execSQL("INSERT INTO mods VALUES (174,54,'U3RvY2s=',0,90,25,20,20,17,40,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (175,54,'RkNEIDEuMw==',0,90,25,20,20,17,31,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (176,54,'RkNEIDEuNQ==',0,90,25,20,20,17,27,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (177,54,'RkNEIDEuOA==',0,90,25,20,20,17,22,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (178,54,'RkNEIDIuMA==',0,90,25,20,20,17,20,-1,-1,620)");

        db.execSQL("INSERT INTO mods VALUES (179,55,'U3RvY2s=',0,84,20,20,52,-1,-1,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (180,56,'U3RvY2s=',0,114,28,40,20,20,40,-1,-1,640)");
        db.execSQL("INSERT INTO mods VALUES (181,57,'U3RvY2s=',0,80,25,16,16,13,40,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (182,57,'QmV2ZWwgR2VhciBTZXQgMzJULzE4VA==',0,80,25,16,16,18,32,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (183,57,'QmV2ZWwgR2VhciBTZXQgMzRULzE4VA==',0,80,25,16,16,18,34,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (184,57,'QmV2ZWwgR2VhciBTZXQgMzZULzE3VA==',0,80,25,16,16,17,36,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (185,57,'QmV2ZWwgR2VhciBTZXQgNDBULzE2VA==',0,80,25,16,16,16,40,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (186,57,'QmV2ZWwgR2VhciBTZXQgNDJULzExVA==',0,80,25,16,16,11,42,-1,-1,620)");

        db.execSQL("INSERT INTO mods VALUES (187,58,'U3RvY2s=',0,87,21,40,20,20,40,-1,-1,640)");

        db.execSQL("INSERT INTO mods VALUES (188,59,'U3RvY2s=',0,82,30,40,17,17,40,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (189,59,'RkNEIDEuMw==',0,82,30,40,17,17,31,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (190,59,'RkNEIDEuNQ==',0,82,30,40,17,17,27,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (191,59,'RkNEIDEuOA==',0,82,30,40,17,17,22,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (192,59,'RkNEIDIuMA==',0,82,30,40,17,17,20,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (193,59,'RkNEIEZyb250IDAuODg=',0,82,30,40,15,17,40,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (194,59,'RkNEIEZyb250IDAuNzY=',0,82,30,40,13,17,40,-1,-1,620)");

        db.execSQL("INSERT INTO mods VALUES (195,60,'U3RvY2s=',0,84,27,17,40,-1,-1,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (196,61,'U3RvY2s=',0,84,20,20,52,-1,-1,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (197,62,'U3RvY2s=',0,87,24,40,20,20,40,-1,-1,640)");
        db.execSQL("INSERT INTO mods VALUES (198,63,'U3RvY2s=',0,78,20,20,52,-1,-1,-1,-1,840)");
        db.execSQL("INSERT INTO mods VALUES (199,63,'MTcuNSBTcGVj',0,72,29,20,52,-1,-1,-1,-1,840)");
        db.execSQL("INSERT INTO mods VALUES (200,64,'U3RvY2s=',0,78,18,40,16,16,40,-1,-1,840)");
        db.execSQL("INSERT INTO mods VALUES (201,64,'MTMuNSBTcGVj',0,72,24,40,16,16,40,-1,-1,840)");
        db.execSQL("INSERT INTO mods VALUES (202,65,'U3RvY2s=',0,116,29,38,20,20,38,-1,-1,640)");
        db.execSQL("INSERT INTO mods VALUES (203,66,'U3RvY2s=',0,78,23,20,53,-1,-1,-1,-1,840)");
        db.execSQL("INSERT INTO mods VALUES (204,67,'U3RvY2s=',0,81,21,40,16,16,40,-1,-1,840)");
        db.execSQL("INSERT INTO mods VALUES (205,68,'U3RvY2s=',0,116,28,34,17,17,34,-1,-1,640)");
        db.execSQL("INSERT INTO mods VALUES (206,69,'U3RvY2s=',0,110,30,38,20,20,38,-1,-1,640)");
        db.execSQL("INSERT INTO mods VALUES (207,70,'U3RvY2s=',0,110,30,38,20,20,38,-1,-1,640)");
        db.execSQL("INSERT INTO mods VALUES (208,71,'U3RvY2s=',0,80,24,20,52,-1,-1,-1,-1,840)");
        db.execSQL("INSERT INTO mods VALUES (209,72,'U3RvY2s=',0,84,19,40,16,16,40,-1,-1,840)");
        db.execSQL("INSERT INTO mods VALUES (210,73,'U3RvY2s=',0,83,25,14,14,13,39,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (211,74,'U3RvY2s=',0,81,21,20,52,-1,-1,-1,-1,840)");
        db.execSQL("INSERT INTO mods VALUES (212,75,'U3RvY2s=',0,81,19,42,17,17,42,-1,-1,840)");
        db.execSQL("INSERT INTO mods VALUES (213,76,'U3RvY2s=',0,80,20,15,38,-1,-1,-1,-1,840)");
        db.execSQL("INSERT INTO mods VALUES (214,77,'U3RvY2s=',0,78,21,21,51,-1,-1,-1,-1,840)");
        db.execSQL("INSERT INTO mods VALUES (215,77,'MTcuNSBTcGVj',0,72,25,21,51,-1,-1,-1,-1,840)");
        db.execSQL("INSERT INTO mods VALUES (216,78,'U3RvY2s=',0,81,18,35,14,14,35,-1,-1,840)");
        db.execSQL("INSERT INTO mods VALUES (217,78,'MTMuNSBTcGVj',0,78,24,35,14,14,35,-1,-1,840)");

        db.execSQL("INSERT INTO mods VALUES (218,60,'RkNEIDEuMw==',0,84,27,17,31,-1,-1,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (219,60,'RkNEIDEuNQ==',0,84,27,17,27,-1,-1,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (220,60,'RkNEIDEuOA==',0,84,27,17,22,-1,-1,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (221,60,'RkNEIDIuMA==',0,84,27,17,20,-1,-1,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (222,79,'U3RvY2s=',0,84,27,15,40,-1,-1,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (223,79,'RkNEIDEuMw==',0,84,27,15,31,-1,-1,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (224,79,'RkNEIDEuNQ==',0,84,27,15,27,-1,-1,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (225,79,'RkNEIDEuOA==',0,84,27,15,22,-1,-1,-1,-1,620)");
        db.execSQL("INSERT INTO mods VALUES (226,79,'RkNEIDIuMA==',0,84,27,15,20,-1,-1,-1,-1,620)");

        // In these rows all six gear columns hold -1, unlike most rows above that fill at least
        // gear1 and gear2.
        db.execSQL("INSERT INTO mods VALUES (227,80,'U3RvY2s=',0,88,28,-1,-1,-1,-1,-1,-1,420)");
        db.execSQL("INSERT INTO mods VALUES (228,81,'U3RvY2s=',0,96,34,-1,-1,-1,-1,-1,-1,630)");
        db.execSQL("INSERT INTO mods VALUES (229,82,'U3RvY2s=',0,80,25,-1,-1,-1,-1,-1,-1,420)");
        db.execSQL("INSERT INTO mods VALUES (230,83,'U3RvY2s=',0,93,34,-1,-1,-1,-1,-1,-1,630)");
        db.execSQL("INSERT INTO mods VALUES (231,84,'U3RvY2s=',0,93,34,-1,-1,-1,-1,-1,-1,630)");
        db.execSQL("INSERT INTO mods VALUES (232,85,'U3RvY2s=',0,93,25,-1,-1,-1,-1,-1,-1,420)");
        db.execSQL("INSERT INTO mods VALUES (233,86,'U3RvY2s=',0,44,15,40,12,12,40,-1,-1,1120)");
        db.execSQL("INSERT INTO mods VALUES (234,87,'U3RvY2s=',0,46,15,46,14,14,46,-1,-1,1120)");
        db.execSQL("INSERT INTO mods VALUES (235,88,'U3RvY2s=',0,46,16,44,13,13,44,-1,-1,1120)");
        db.execSQL("INSERT INTO mods VALUES (236,89,'U3RvY2s=',0,46,14,42,12,12,42,-1,-1,1120)");
        db.execSQL("INSERT INTO mods VALUES (237,90,'U3RvY2s=',0,46,16,42,12,12,42,-1,-1,1120)");
        db.execSQL("INSERT INTO mods VALUES (238,91,'U3RvY2s=',0,46,15,43,13,13,43,-1,-1,1120)");

        // IF NOT EXISTS matters because onUpgrade calls onCreate without dropping these two
        // tables. User FDR and weight setups therefore survive a version change, while the
        // catalogue tables are rebuilt.
        String createWeights = "CREATE TABLE IF NOT EXISTS weightsetups (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE, weightfl TEXT, weightfr TEXT, weightrl TEXT, weightrr TEXT)";
        db.execSQL(createWeights);

        String createFdrs = "CREATE TABLE IF NOT EXISTS fdrsetups (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE, spurgear TEXT, piniongear TEXT, internalratio TEXT)";
        db.execSQL(createFdrs);

    }

    /**
     * Rebuilds the catalogue on any version change: it copies the custom mods aside, drops the
     * four catalogue tables, reseeds them through onCreate and re-inserts the copies. Built-in
     * mods are replaced by the newly seeded ones. fdrsetups and weightsetups are not touched.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Custom mods survive the rebuild of the built-in tables
        ArrayList<ContentValues> customVals = new ArrayList<>();

        // The custom rows have to be read before the DROP statements below, because after them the
        // old mods table no longer exists.
        Cursor c = db.rawQuery("SELECT * FROM mods m WHERE m.custom = 1", null);
        if (c != null && c.moveToFirst()) {
            do {
                ContentValues values = new ContentValues();
                values.put("id", c.getInt(0));
                values.put("chassis", c.getInt(1));
                values.put("title", c.getString(2));
                values.put("custom", c.getInt(3));
                values.put("spurGear", c.getInt(4));
                values.put("pinionGear", c.getInt(5));
                values.put("gear1", c.getInt(6));
                values.put("gear2", c.getInt(7));
                values.put("gear3", c.getInt(8));
                values.put("gear4", c.getInt(9));
                values.put("gear5", c.getInt(10));
                values.put("gear6", c.getInt(11));
                // A database from before version 10 has no tireDiameter column in mods, so index
                // 12 is not read there. Those mods get 620, the diameter most seeded mods use.
                if (oldVersion >= 10) {
                    values.put("tireDiameter", c.getInt(12));
                } else {
                    values.put("tireDiameter", 620);
                }
                customVals.add(values);
            } while (c.moveToNext());
        }
        c.close();

        // Mods is dropped before chassis and chassis before brands, the reverse of their
        // references. onCreate then recreates and refills all four tables with fresh seed data.
        db.execSQL("DROP TABLE IF EXISTS mods");
        db.execSQL("DROP TABLE IF EXISTS chassis");
        db.execSQL("DROP TABLE IF EXISTS brands");
        db.execSQL("DROP TABLE IF EXISTS types");
        onCreate(db);

        // Re-inserted mods get new ids, so the remembered last mod is remapped
        int lastId = Prefs.getInt(context, "LASTLOADEDCHASSIS", -1);
        // Each saved mod keeps its chassis id, encoded title and custom flag, so it attaches to
        // the reseeded chassis with the same id. Dropping the id lets AUTOINCREMENT assign a new
        // one. An insert that fails, such as one that clashes with a seeded (chassis, title) pair,
        // returns -1 and that mod is lost.
        for (ContentValues values : customVals) {
            int oldId = values.getAsInteger("id");
            values.remove("id");
            long index = db.insert("mods", null, values);
            // Only the mod whose old id equals the remembered LASTLOADEDCHASSIS value gets its new
            // id stored back. When the preference is unset its default -1 matches no mod id, so
            // nothing is rewritten.
            if (oldId == lastId) {
                Cursor newC = db.query("mods", null, "rowid = " + String.valueOf(index), null, null, null, null, null);
                if (newC != null && newC.moveToFirst()) {
                    Prefs.putInt(context, "LASTLOADEDCHASSIS", newC.getInt(0));
                }
                newC.close();
            }
        }
    }

    /**
     * Parses text made by exportCustomMods and inserts each mods entry as a new custom row.
     * Returns the number of rows inserted. Fields follow the mods column order: values[1] is the
     * old id and is skipped, values[2] is the chassis, values[3] is the encoded title, values[4]
     * is custom and is ignored, values[5] to values[12] are the spur, pinion and gear1 to gear6,
     * and values[13] is tireDiameter.
     */
    public int importMods(String input) {
        SQLiteDatabase db = getWritableDatabase();
        int count = 0;
        try {
            input = Prefs.decode(input);
            String[] entries = input.split("%%");
            for (int i = 0; i < entries.length; i++) {
                String[] values = entries[i].split(";;");
                if (values[0].equals("mods")) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("chassis", values[2]);
                    // The title is decoded and then encoded again, so it is stored in the same
                    // form insertMod writes, whatever the exported text held.
                    contentValues.put("title", Prefs.encode(Prefs.decode(values[3])));
                    // Imported mods are always marked custom, so they can be edited, deleted and
                    // exported again, and they never appear in searchMods.
                    contentValues.put("custom", "1");
                    contentValues.put("spurGear", values[5]);
                    contentValues.put("pinionGear", values[6]);
                    contentValues.put("gear1", values[7]);
                    contentValues.put("gear2", values[8]);
                    contentValues.put("gear3", values[9]);
                    contentValues.put("gear4", values[10]);
                    contentValues.put("gear5", values[11]);
                    contentValues.put("gear6", values[12]);
                    // Exports written before the tireDiameter column existed have only 13 fields
                    // (indexes 0 to 12). Such entries get 620, the same default onUpgrade uses.
                    contentValues.put("tireDiameter", values.length > 13 ? values[13] : String.valueOf(620));
                    long index = db.insert("mods", null, contentValues);
                    if (index >= 0) {
                        count++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return count;
    }


    /**
     * Parses text made by exportWeightSetups. values[1] is the old id and is skipped, and
     * values[2] to values[6] are the title and the four weights in column order. Returns how many
     * rows were inserted. A duplicate title fails the insert and is not counted.
     */
    public int importWeightSetups(String input) {
        SQLiteDatabase db = getWritableDatabase();
        int count = 0;
        try {
            input = Prefs.decode(input);
            String[] entries = input.split("%%");
            for (int i = 0; i < entries.length; i++) {
                String[] values = entries[i].split(";;");
                if (values[0].equals("weightsetups")) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("title", values[2]);
                    contentValues.put("weightfl", values[3]);
                    contentValues.put("weightfr", values[4]);
                    contentValues.put("weightrl", values[5]);
                    contentValues.put("weightrr", values[6]);
                    long index = db.insert("weightsetups", null, contentValues);
                    if (index >= 0) {
                        count++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return count;
    }

    /**
     * Exports only rows with custom = 1, in id order, in the same format as exportFdrSetups but
     * tagged "mods". The title field stays in its stored encoded form, and importMods decodes and
     * re-encodes it.
     */
    public String exportCustomMods() {
        StringBuilder result = new StringBuilder();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query("mods", null, "custom = 1", null, null, null, "id", null);
        if (c != null && c.moveToFirst()) {
            do {
                result.append("mods");
                result.append(";;");
                int colCount = c.getColumnCount();
                for (int i = 0; i < colCount; i++) {
                    String s = c.getString(i);
                    if (s == null) {
                        s = "null";
                    }
                    result.append(s);
                    if (i < colCount - 1) {
                        result.append(";;");
                    } else {
                        result.append("%%");
                    }
                }
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return Prefs.encode(result.toString());
    }

    /**
     * Returns true only if a row with that id existed and was removed.
     */
    public boolean deleteFdrSetup(int id) {
        SQLiteDatabase db = getWritableDatabase();
        long count = db.delete("fdrsetups", "id = " + String.valueOf(id), null);
        db.close();
        return count > 0;
    }

    /**
     * The custom = 1 condition means a built-in seeded mod is never deleted. For such an id the
     * method returns false, the same as for a missing id.
     */
    public boolean deleteMod(int id) {
        SQLiteDatabase db = getWritableDatabase();
        long count = db.delete("mods", "id = " + String.valueOf(id) + " AND custom = 1", null);
        db.close();
        return count > 0;
    }

    public boolean deleteWeightSetup(int id) {
        SQLiteDatabase db = getWritableDatabase();
        long count = db.delete("weightsetups", "id = " + String.valueOf(id), null);
        db.close();
        return count > 0;
    }

    /**
     * Rewrites every column of the FDR setup whose id the object carries. Returns false when no
     * row has that id, or when the update fails, for example on a title already used by another
     * setup.
     */
    public boolean updateFdrSetup(FdrSetup setup) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", setup.getTitle());
        values.put("spurgear", setup.getSpurGear());
        values.put("piniongear", setup.getPinionGear());
        values.put("internalratio", setup.getInternalRatio());
        int count = db.update("fdrsetups", values, "id = " + String.valueOf(setup.getId()), null);
        db.close();
        return count > 0;
    }

    /**
     * Updates only the gear ratios and tire diameter; title and chassis are left unchanged. The
     * custom = 1 condition makes the update affect nothing for built-in mods, so it returns false
     * for them.
     */
    public boolean updateMod(CalcModel model) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("spurGear", model.getSpurGear());
        values.put("pinionGear", model.getPinionGear());
        values.put("gear1", model.getGear1());
        values.put("gear2", model.getGear2());
        values.put("gear3", model.getGear3());
        values.put("gear4", model.getGear4());
        values.put("gear5", model.getGear5());
        values.put("gear6", model.getGear6());
        values.put("tireDiameter", model.getTireDiameter());
        int count = db.update("mods", values, "id = " + String.valueOf(model.getModId()) + " AND custom = 1", null);
        db.close();
        return count > 0;
    }

    /**
     * Rewrites every column of the weight setup with the object's id. Returns false when no row
     * matches or when the UNIQUE title rejects the update.
     */
    public boolean updateWeightSetup(WeightSetup setup) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", setup.getTitle());
        values.put("weightfl", setup.getWeightFl());
        values.put("weightfr", setup.getWeightFr());
        values.put("weightrl", setup.getWeightRl());
        values.put("weightrr", setup.getWeightRr());
        int count = db.update("weightsetups", values, "id = " + String.valueOf(setup.getId()), null);
        db.close();
        return count > 0;
    }

    /**
     * Same export format as exportFdrSetups, tagged "weightsetups", so each row has six columns
     * after the tag. importWeightSetups reads them back by these positions.
     */
    public String exportWeightSetups() {
        StringBuilder result = new StringBuilder();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query("weightsetups", null, null, null, null, null, null, null);
        if (c != null && c.moveToFirst()) {
            do {
                result.append("weightsetups");
                result.append(";;");
                int colCount = c.getColumnCount();
                for (int i = 0; i < colCount; i++) {
                    String s = c.getString(i);
                    if (s == null) {
                        s = "null";
                    }
                    result.append(s);
                    if (i < colCount - 1) {
                        result.append(";;");
                    } else {
                        result.append("%%");
                    }
                }
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        // Passed through Prefs.encode like the other exports, so the text has to be decoded before
        // it can be split on ';;' and '%%'.
        return Prefs.encode(result.toString());
    }

}
