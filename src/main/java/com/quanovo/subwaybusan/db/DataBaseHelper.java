/*
 * Supplies station and timetable data from a prepackaged SQLite file, which is unzipped from the
 * app's assets into its databases directory. The class then answers read-only queries against the
 * stations and timetables tables. When the file is absent, the constructor extracts it. When it is
 * present, the constructor opens it through the helper, so a version mismatch first replaces it
 * with a fresh copy. Every query method stores the helper's readable database in the shared
 * mDataBase field, runs one rawQuery, maps each cursor row into Station or TimeTableDb objects and
 * closes the cursor. The single-station lookups keep only the first matching row.
 */
package com.quanovo.subwaybusan.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.quanovo.subwaybusan.model.Station;
import com.quanovo.subwaybusan.model.TimeTableDb;
import com.quanovo.subwaybusan.util.Decompress;
import com.quanovo.subwaybusan.util.SubwayUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {
	/**
	 * SQLiteOpenHelper compares this with the version stored in the opened file. Any difference,
	 * up or down, ends in onUpgrade, which discards the file and unzips a new one. Changing this
	 * number therefore makes existing installs replace their file with the asset copy.
	 */
	private static final int DATABASE_VERSION = 36;
	/**
	 * Also names the asset archive: copyDataBase unzips DB_NAME + ".zip", that is busan.db.zip.
	 */
	private static String DB_NAME = "busan.db";

	private final Context mContext;
	/**
	 * Ends in a slash, so full paths are built by plain concatenation with DB_NAME.
	 */
	private String DB_PATH;
	/**
	 * Shared handle. The direct open in openDataBase and every query method overwrite it, and
	 * close() and onUpgrade close whatever it last held.
	 */
	private SQLiteDatabase mDataBase;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
		this.mContext = context;
		DB_PATH = context.getApplicationInfo().dataDir + "/databases/";

		// Only the file's presence is checked, not its content or version. An existing file goes
		// through openDataBase so any pending upgrade runs now, while a missing one is extracted
		// from assets. Either way the disk work runs on the calling thread during construction.
		if (checkDataBase()) {
            openDataBase();
        } else {
            // createDataBase declares IOException, so it is rethrown unchecked here, and the
            // constructor itself then throws.
            try { createDataBase(); } catch (IOException e) { throw new RuntimeException(e); }
        }
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 실제 DB는 assets의 zip을 내부 저장소로 추출해 사용
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.e("onUpgrade() 호출됨: ", oldVersion + ", " + newVersion);

		// 1) 자신의 핸들을 안전하게 닫기
		try {
			// The own handle is closed before the file is deleted. db stays open: the helper still
			// sets the version on it and ends its transaction after this returns.
			if (mDataBase != null && mDataBase.isOpen()) mDataBase.close();
		} catch (Exception ignore) { }

		// The whole file is replaced rather than migrated, so after a version change its content
		// is exactly what the asset archive holds.
		try {
			// 2) Replace DB file with fresh copy from assets
			File dir = new File(DB_PATH);
			// The directory is recreated if missing, because the extraction target is DB_PATH.
			if (!dir.exists()) dir.mkdirs();
			File oldDb = new File(DB_PATH + DB_NAME);
			// The old file is removed first so the extraction does not land on top of it.
			if (oldDb.exists()) oldDb.delete();
			copyDataBase();
		} catch (Exception e) {
			// 3) Fallback: if copy failed, delete DB so next open will recopy cleanly
			Log.e("DataBaseHelper", "Upgrade failed; deleting DB for clean recopy on next open", e);
			// With the file gone, the next construction finds checkDataBase false and extracts
			// again from the assets.
			mContext.deleteDatabase(DB_NAME);
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Forwarding makes a lower version number also replace the file, where SQLiteOpenHelper's
		// default onDowngrade would throw instead.
		onUpgrade(db, oldVersion, newVersion);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// Keep the prepackaged DB out of WAL mode
		db.disableWriteAheadLogging();
	}

	/**
	 * Tests only that the file exists. An empty or partly extracted file counts as present and is
	 * not recopied.
	 */
	private boolean checkDataBase() {
		try {
			String myPath = DB_PATH + DB_NAME;
			File f = new File(myPath);
			return f.exists();
		} catch (SQLiteException e) { throw new RuntimeException(e); }
	}

	/**
	 * Must run after DB_PATH is set. It leaves mDataBase holding a closed handle, so each query
	 * method reassigns the field before using it.
	 */
	public void openDataBase() throws SQLException {
		String myPath = DB_PATH + DB_NAME;
		// Let the helper open (and upgrade if needed) the database first
		getReadableDatabase();
		// This second, direct open uses NO_LOCALIZED_COLLATORS without OPEN_READONLY, so it is
		// read-write. It exists only until the close() just below.
		mDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		// Close immediately to avoid leaking the handle; queries will open/close as needed
		close();
	}

	/**
	 * Does nothing when the file already exists. Otherwise it makes the directory and extracts the
	 * archive.
	 */
	public void createDataBase() throws IOException {
		if (!checkDataBase()) {
			File dbFile = new File(DB_PATH);
			if(!dbFile.exists()) dbFile.mkdirs();
			copyDataBase();
		}
	}

	public void copyDataBase() {
		// Extracts busan.db.zip from the app's assets into DB_PATH. The file name inside the
		// archive is what later opens as DB_NAME.
		Decompress.unzipFromAssets(mContext, DB_NAME+".zip", DB_PATH);
	}

	@Override
	public synchronized void close() {

		// Everything hangs on mDataBase: when no handle was ever stored, super.close() is not
		// reached either. An SQLiteException from either close is swallowed. synchronized shares
		// the helper's lock with its own getters.
		if (mDataBase != null)
			try {
				mDataBase.close();
				super.close();
			} catch (SQLiteException e) {
			}
	}

	/*
	 * 여기서부터 테이블에 SELECT를 수행하는 각종 메소드를 정의합니다.
	 */

	// subwayId에 해당하는 모든 역들 가져와서 seq에 따라 정렬하기
	public ArrayList<Station> findStationsBySubwayId(final String subwayId) {
		// Returns an empty list, never null, when no station has this subwayid. Rows come ordered
		// by seq and carry location, codes and transfer, but not the address, tel, crossing,
		// toilet, door or platform columns.
		ArrayList<Station> data = new ArrayList<Station>();

		final String sql = "SELECT * FROM stations WHERE subwayid = ? ORDER BY seq ASC";
		// Reassigning the shared field means a later close() releases this handle too.
		this.mDataBase = this.getReadableDatabase(); // 읽기 전용으로 DB 오픈
		Cursor cursor = this.mDataBase.rawQuery(sql, new String[] { subwayId });

		// 읽어온 결과를 보면서 반환할 데이터를 생성합니다.
		if (cursor.moveToFirst()) {
			do {
				Station station = new Station();

				station.setStationid(cursor.getString(cursor.getColumnIndex("stationid")));
				station.setSubwayid(cursor.getString(cursor.getColumnIndex("subwayid")));
				station.setName(cursor.getString(cursor.getColumnIndex("name")));
				station.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));
				station.setGeomx(cursor.getString(cursor.getColumnIndex("geomx")));
				station.setGeomy(cursor.getString(cursor.getColumnIndex("geomy")));
                station.setRailopristtcd(cursor.getString(cursor.getColumnIndex("railopristtcd")));
                station.setLncd(cursor.getString(cursor.getColumnIndex("lncd")));
                station.setPrprstincd(cursor.getString(cursor.getColumnIndex("prprstincd")));
				station.setCode(cursor.getString(cursor.getColumnIndex("code")));
                station.setTransfer(cursor.getString(cursor.getColumnIndex("transfer")));

				data.add(station);
			} while (cursor.moveToNext());
		}
		cursor.close();

		 return data;
	}

	// 모든 역들 가져와서 역명순으로 정렬하기
	public List<Station> findAllStations() {
		List<Station> data = new ArrayList<Station>();


		// Sorted by subwayid and then name, so stations are grouped per line. Only stationid,
		// subwayid, name and seq are filled.
		final String sql = "SELECT * FROM stations ORDER BY subwayid, name ASC";
		this.mDataBase = this.getReadableDatabase(); // 읽기 전용으로 DB 오픈
		Cursor cursor = this.mDataBase.rawQuery(sql, null);

		// 읽어온 결과를 보면서 반환할 데이터를 생성합니다.
		if (cursor.moveToFirst()) {
			do {
				Station station = new Station();

				station.setStationid(cursor.getString(cursor.getColumnIndex("stationid")));
				station.setSubwayid(cursor.getString(cursor.getColumnIndex("subwayid")));
				station.setName(cursor.getString(cursor.getColumnIndex("name")));
				station.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));

				data.add(station);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return data;
	}

	// 이름으로 역 찾기
	public List<Station> findStationsByName(final String name) {
		List<Station> data = new ArrayList<Station>();
		// Only the part before the first underscore is matched: "A_2" searches for "A", and a name
		// without underscores is used whole.
		String query = name.split("_")[0];

		final String sql = "SELECT * FROM stations WHERE name = ?";
		this.mDataBase = this.getReadableDatabase(); // 읽기 전용으로 DB 오픈
		Cursor cursor = this.mDataBase.rawQuery(sql, new String[] { query });

		// 읽어온 결과를 보면서 반환할 데이터를 생성합니다.
		if (cursor.moveToFirst()) {
			do {
				Station station = new Station();

				station.setStationid(cursor.getString(cursor.getColumnIndex("stationid")));
				station.setSubwayid(cursor.getString(cursor.getColumnIndex("subwayid")));
				station.setName(cursor.getString(cursor.getColumnIndex("name")));
				station.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));
				station.setGeomx(cursor.getString(cursor.getColumnIndex("geomx")));
				station.setGeomy(cursor.getString(cursor.getColumnIndex("geomy")));
                station.setRailopristtcd(cursor.getString(cursor.getColumnIndex("railopristtcd")));
                station.setLncd(cursor.getString(cursor.getColumnIndex("lncd")));
                station.setPrprstincd(cursor.getString(cursor.getColumnIndex("prprstincd")));
				// code2 is read as an int here, whereas code is read as text in the other lookups.
				station.setCode2(cursor.getInt(cursor.getColumnIndex("code2")));

				data.add(station);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// Unlike the other query methods, this one closes the handle itself. The helper's cached
		// database is then closed, so the next getReadableDatabase opens a new one.
		this.mDataBase.close();

		return data;
	}

	// 역 아이디로 역 가져오기
	public Station findStationByStationId(final String stationId) {
		// Collects every row for the id but returns only the first.
		List<Station> data = new ArrayList<Station>();


		final String sql = "SELECT * FROM stations WHERE stationid = ?";
		this.mDataBase = this.getReadableDatabase(); // 읽기 전용으로 DB 오픈
		Cursor cursor = this.mDataBase.rawQuery(sql, new String[] { stationId });

		// 읽어온 결과를 보면서 반환할 데이터를 생성합니다.
		if (cursor.moveToFirst()) {
			do {
				Station station = new Station();

				station.setStationid(cursor.getString(cursor.getColumnIndex("stationid")));
				station.setSubwayid(cursor.getString(cursor.getColumnIndex("subwayid")));
				station.setName(cursor.getString(cursor.getColumnIndex("name")));
				station.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));
				station.setGeomx(cursor.getString(cursor.getColumnIndex("geomx")));
				station.setGeomy(cursor.getString(cursor.getColumnIndex("geomy")));
				station.setAddress(cursor.getString(cursor.getColumnIndex("address")));
				station.setTel(cursor.getString(cursor.getColumnIndex("tel")));
				station.setCrossing(cursor.getString(cursor.getColumnIndex("crossing")));
				station.setToilet(cursor.getString(cursor.getColumnIndex("toilet")));
				station.setDoor(cursor.getString(cursor.getColumnIndex("door")));
                station.setPlatform(cursor.getString(cursor.getColumnIndex("platform")));
				station.setCode(cursor.getString(cursor.getColumnIndex("code")));
                station.setRailopristtcd(cursor.getString(cursor.getColumnIndex("railopristtcd")));
                station.setLncd(cursor.getString(cursor.getColumnIndex("lncd")));
                station.setPrprstincd(cursor.getString(cursor.getColumnIndex("prprstincd")));
				station.setTransfer(cursor.getString(cursor.getColumnIndex("transfer")));

				data.add(station);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// A miss returns a new empty Station rather than null, so callers cannot detect it with a
		// null check. findStationBySubwayIdAndStationId returns null instead.
		if (data.size() > 0) {
			return data.get(0);
		} else {
			return new Station();
		}
	}

	// 노선 아이디와 역 아이디로 역 가져오기
	public Station findStationBySubwayIdAndStationId(final String subwayId, final String stationId) {
		// Same columns as the lookup by id, but the row must match both the line and the station
		// id.
		List<Station> data = new ArrayList<Station>();


		final String sql = "SELECT * FROM stations WHERE subwayid =  ? AND stationid = ?";
		this.mDataBase = this.getReadableDatabase(); // 읽기 전용으로 DB 오픈
		Cursor cursor = this.mDataBase.rawQuery(sql, new String[] { subwayId, stationId });

		// 읽어온 결과를 보면서 반환할 데이터를 생성합니다.
		if (cursor.moveToFirst()) {
			do {
				Station station = new Station();

				station.setStationid(cursor.getString(cursor.getColumnIndex("stationid")));
				station.setSubwayid(cursor.getString(cursor.getColumnIndex("subwayid")));
				station.setName(cursor.getString(cursor.getColumnIndex("name")));
				station.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));
				station.setGeomx(cursor.getString(cursor.getColumnIndex("geomx")));
				station.setGeomy(cursor.getString(cursor.getColumnIndex("geomy")));
				station.setAddress(cursor.getString(cursor.getColumnIndex("address")));
				station.setTel(cursor.getString(cursor.getColumnIndex("tel")));
				station.setCrossing(cursor.getString(cursor.getColumnIndex("crossing")));
				station.setToilet(cursor.getString(cursor.getColumnIndex("toilet")));
				station.setDoor(cursor.getString(cursor.getColumnIndex("door")));
                station.setPlatform(cursor.getString(cursor.getColumnIndex("platform")));
				station.setCode(cursor.getString(cursor.getColumnIndex("code")));
                station.setRailopristtcd(cursor.getString(cursor.getColumnIndex("railopristtcd")));
                station.setLncd(cursor.getString(cursor.getColumnIndex("lncd")));
                station.setPrprstincd(cursor.getString(cursor.getColumnIndex("prprstincd")));
                station.setTransfer(cursor.getString(cursor.getColumnIndex("transfer")));

				data.add(station);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// Returns null when no row matches both ids, so callers must null-check the result.
		if (data.size() > 0) {
			return data.get(0);
		} else {
			return null;
		}
	}

	// 역 이름으로 역 가져오기
	public Station findStationBySubwayIdAndName(final String subwayId, final String name) {
		List<Station> data = new ArrayList<Station>();


		// name must match exactly, without the underscore trimming that findStationsByName
		// applies.
		final String sql = "SELECT * FROM stations WHERE subwayid =  ? AND name = ?";
		this.mDataBase = this.getReadableDatabase(); // 읽기 전용으로 DB 오픈
		Cursor cursor = this.mDataBase.rawQuery(sql, new String[] { subwayId, name });

		// 읽어온 결과를 보면서 반환할 데이터를 생성합니다.
		if (cursor.moveToFirst()) {
			do {
				Station station = new Station();

				station.setStationid(cursor.getString(cursor.getColumnIndex("stationid")));
				station.setSubwayid(cursor.getString(cursor.getColumnIndex("subwayid")));
				station.setName(cursor.getString(cursor.getColumnIndex("name")));
				station.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));
				station.setGeomx(cursor.getString(cursor.getColumnIndex("geomx")));
				station.setGeomy(cursor.getString(cursor.getColumnIndex("geomy")));
				station.setAddress(cursor.getString(cursor.getColumnIndex("address")));
				station.setTel(cursor.getString(cursor.getColumnIndex("tel")));
				station.setCrossing(cursor.getString(cursor.getColumnIndex("crossing")));
				station.setToilet(cursor.getString(cursor.getColumnIndex("toilet")));
				station.setDoor(cursor.getString(cursor.getColumnIndex("door")));
                station.setPlatform(cursor.getString(cursor.getColumnIndex("platform")));
				station.setCode(cursor.getString(cursor.getColumnIndex("code")));
                station.setRailopristtcd(cursor.getString(cursor.getColumnIndex("railopristtcd")));
                station.setLncd(cursor.getString(cursor.getColumnIndex("lncd")));
                station.setPrprstincd(cursor.getString(cursor.getColumnIndex("prprstincd")));
                station.setTransfer(cursor.getString(cursor.getColumnIndex("transfer")));

				data.add(station);
			} while (cursor.moveToNext());
		}
		cursor.close();

		if (data.size() > 0) {
			return data.get(0);
		} else {
			return new Station();
		}
	}

	// prprstincd로 스테이션 아이디 구하기
	public Station findStationByPrprStinCd(final String subwayId, final String prprStinCd) {
		// Fills the detail columns, but not railopristtcd, lncd, prprstincd or transfer.
		List<Station> data = new ArrayList<>();

		final String sql = "SELECT * FROM stations WHERE subwayid = ? AND prprstincd = ?";
		this.mDataBase = this.getReadableDatabase(); // 읽기 전용으로 DB 오픈
		Cursor cursor = this.mDataBase.rawQuery(sql, new String[] { subwayId, prprStinCd });

		// 읽어온 결과를 보면서 반환할 데이터를 생성합니다.
		if (cursor.moveToFirst()) {
			do {
				Station station = new Station();

				station.setStationid(cursor.getString(cursor.getColumnIndex("stationid")));
				station.setSubwayid(cursor.getString(cursor.getColumnIndex("subwayid")));
				station.setName(cursor.getString(cursor.getColumnIndex("name")));
				station.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));
				station.setGeomx(cursor.getString(cursor.getColumnIndex("geomx")));
				station.setGeomy(cursor.getString(cursor.getColumnIndex("geomy")));
				station.setAddress(cursor.getString(cursor.getColumnIndex("address")));
				station.setTel(cursor.getString(cursor.getColumnIndex("tel")));
				station.setCrossing(cursor.getString(cursor.getColumnIndex("crossing")));
				station.setToilet(cursor.getString(cursor.getColumnIndex("toilet")));
				station.setDoor(cursor.getString(cursor.getColumnIndex("door")));
                station.setPlatform(cursor.getString(cursor.getColumnIndex("platform")));
				station.setCode(cursor.getString(cursor.getColumnIndex("code")));

				data.add(station);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// No row matching subwayId and prprStinCd gives an empty Station, as the lookups by id do.
		if (data.size() > 0) {
			return data.get(0);
		} else {
			return new Station();
		}
	}


	// 역id로 시간표 가져오기
	public List<TimeTableDb> findTimeTablesById(final String stationId, final int dayTypeCode, final String fromTime, final String toTime) {
		List<TimeTableDb> data = new ArrayList<TimeTableDb>();

		String sql = "";

		// Times are six-digit HHmmss strings compared as text. An upper bound starting with "00"
		// means the window crosses midnight. For example, fromTime 235000 and toTime 001000
		// select departures after 235000 or before 001000.
		if (toTime.startsWith("00")) {
			sql = "SELECT t.*, s.name end_station_name FROM timetables t "
                    + "LEFT JOIN stations s ON t.end_station_id = s.stationid "
                    + "WHERE t.station_id = ? AND t.day_type_code = ? AND (dep_time > ? OR (dep_time >= '000000' AND  dep_time < ?))";
		} else {
			// Ordinary same-day window. Neither branch has an ORDER BY, so row order is whatever
			// SQLite returns.
			sql = "SELECT t.*, s.name end_station_name FROM timetables t "
                    + "LEFT JOIN stations s ON t.end_station_id = s.stationid "
                    + "WHERE t.station_id = ? AND t.day_type_code = ? AND dep_time > ? AND dep_time < ?";
		}

		this.mDataBase = this.getReadableDatabase(); // 읽기 전용으로 DB 오픈
		// fromTime and toTime are the lower and upper bounds of the departure window. Both bounds
		// are exclusive.
		Cursor cursor = this.mDataBase.rawQuery(sql, new String[] { stationId, String.valueOf(dayTypeCode), fromTime, toTime });

		// 읽어온 결과를 보면서 반환할 데이터를 생성합니다.
		if (cursor.moveToFirst()) {
			do {
				TimeTableDb subway = new TimeTableDb();

				// end_station_name comes from the LEFT JOIN and is null when end_station_id has no
				// stations row.
				subway.setStationid(cursor.getString(cursor.getColumnIndex("station_id")));
				subway.setTrainno(cursor.getString(cursor.getColumnIndex("train_no")));
				subway.setSubwaypathsequence(cursor.getInt(cursor.getColumnIndex("subway_path_sequence")));
				subway.setDaytypecode(cursor.getString(cursor.getColumnIndex("day_type_code")));
				subway.setUpdowntypecode(cursor.getString(cursor.getColumnIndex("up_down_type_code")));
				subway.setTraintypecode(cursor.getString(cursor.getColumnIndex("train_type_code")));
				subway.setArrtime(cursor.getString(cursor.getColumnIndex("arr_time")));
				subway.setDeptime(cursor.getString(cursor.getColumnIndex("dep_time")));
				subway.setEndstationid(cursor.getString(cursor.getColumnIndex("end_station_id")));
				subway.setEndstationname(cursor.getString(cursor.getColumnIndex("end_station_name")));

				// Each empty or null time is filled from the other, departure first. A row with
				// either time set therefore leaves the loop with both set.
				if ("".equals(subway.getDeptime()) || subway.getDeptime() == null)
					subway.setDeptime(subway.getArrtime());

				if ("".equals(subway.getArrtime()) || subway.getArrtime() == null)
					subway.setArrtime(subway.getDeptime());

				data.add(subway);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return data;
	}

	// 열차번호로 시간표 가져오기
	public List<TimeTableDb> findTimeTablesByTrain(final String stationId, final String endStationId, final String trainNo, final int dayTypeCode) {
		// Returns the rows of this train number at either of the two stations for one day type.
		// They are unordered, have no end_station_name, and their empty times are not filled in.
		List<TimeTableDb> data = new ArrayList<TimeTableDb>();

		final String sql = "SELECT * FROM timetables WHERE train_no = ? AND (station_id = ? OR station_id = ?) AND day_type_code = ?";
		this.mDataBase = this.getReadableDatabase(); // 읽기 전용으로 DB 오픈
		Cursor cursor = this.mDataBase.rawQuery(sql, new String[] { trainNo, stationId, endStationId, String.valueOf(dayTypeCode) });

		// 읽어온 결과를 보면서 반환할 데이터를 생성합니다.
		if (cursor.moveToFirst()) {
			do {
				TimeTableDb subway = new TimeTableDb();

				subway.setStationid(cursor.getString(cursor.getColumnIndex("station_id")));
				subway.setTrainno(cursor.getString(cursor.getColumnIndex("train_no")));
				subway.setSubwaypathsequence(cursor.getInt(cursor.getColumnIndex("subway_path_sequence")));
				subway.setDaytypecode(cursor.getString(cursor.getColumnIndex("day_type_code")));
				subway.setUpdowntypecode(cursor.getString(cursor.getColumnIndex("up_down_type_code")));
				subway.setTraintypecode(cursor.getString(cursor.getColumnIndex("train_type_code")));
				subway.setArrtime(cursor.getString(cursor.getColumnIndex("arr_time")));
				subway.setDeptime(cursor.getString(cursor.getColumnIndex("dep_time")));
				subway.setEndstationid(cursor.getString(cursor.getColumnIndex("end_station_id")));

				data.add(subway);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return data;
	}

	// 전체 시간표 가져오기
	public List<TimeTableDb> findTimeTablesById(final String stationId, final int dayTypeCode) {
		List<TimeTableDb> data = new ArrayList<TimeTableDb>();

		// The full day for the station, sorted by dep_time as text. For six-digit HHmmss this
		// matches clock order, and an empty dep_time sorts before '000000'.
		final String sql = "SELECT t.*, s.name end_station_name FROM timetables t "
                + "LEFT JOIN stations s ON t.end_station_id = s.stationid "
                + "WHERE t.station_id = ? AND t.day_type_code = ? ORDER BY t.dep_time asc";
		this.mDataBase = this.getReadableDatabase(); // 읽기 전용으로 DB 오픈
		Cursor cursor = this.mDataBase.rawQuery(sql, new String[] { stationId, String.valueOf(dayTypeCode) });

		// 읽어온 결과를 보면서 반환할 데이터를 생성합니다.
		if (cursor.moveToFirst()) {
			do {
				TimeTableDb subway = new TimeTableDb();

				subway.setStationid(cursor.getString(cursor.getColumnIndex("station_id")));
				subway.setTrainno(cursor.getString(cursor.getColumnIndex("train_no")));
				subway.setSubwaypathsequence(cursor.getInt(cursor.getColumnIndex("subway_path_sequence")));
				subway.setDaytypecode(cursor.getString(cursor.getColumnIndex("day_type_code")));
				subway.setUpdowntypecode(cursor.getString(cursor.getColumnIndex("up_down_type_code")));
				subway.setTraintypecode(cursor.getString(cursor.getColumnIndex("train_type_code")));
				subway.setArrtime(cursor.getString(cursor.getColumnIndex("arr_time")));
				subway.setDeptime(cursor.getString(cursor.getColumnIndex("dep_time")));
				subway.setEndstationid(cursor.getString(cursor.getColumnIndex("end_station_id")));
				subway.setEndstationname(cursor.getString(cursor.getColumnIndex("end_station_name")));

				// Example: arr_time 101500 with an empty dep_time becomes 101500 for both. If both
				// are empty they stay empty.
				if ("".equals(subway.getDeptime()) || subway.getDeptime() == null)
					subway.setDeptime(subway.getArrtime());

				if ("".equals(subway.getArrtime()) || subway.getArrtime() == null)
					subway.setArrtime(subway.getDeptime());

				data.add(subway);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return data;
	}

	// 근처 역 가져오기
	public List<Station> findStationsByDistance(final double x, final double y) {
		List<Station> data = new ArrayList<Station>();

		// x and y are scaled by 1/2.5 in SQL and compared with geomx and geomy. The squared
		// distance is truncated to an integer, and SQLite allows the alias in WHERE. For x 250 and
		// y 500 the scaled point is (100, 200), and a station at (130, 240) gives 30² + 40² =
		// 2500. Only rows under 1000000 are kept, nearest first, at most five. %s prints the
		// double with Double.toString, so the decimal point does not depend on the locale.
		final String sql = String.format("SELECT subwayid, stationid, name, CAST((geomx - %s/2.5) * (geomx - %s/2.5) + (geomy - %s/2.5) * (geomy - %s/2.5) as INTEGER) AS distance FROM stations WHERE distance < 1000000 ORDER BY distance LIMIT 5", x, x, y, y);
		Log.e("", sql);

		this.mDataBase = this.getReadableDatabase(); // 읽기 전용으로 DB 오픈
		Cursor cursor = this.mDataBase.rawQuery(sql, null);

		// 읽어온 결과를 보면서 반환할 데이터를 생성합니다.
		if (cursor.moveToFirst()) {
			do {
				Station station = new Station();

				station.setStationid(cursor.getString(cursor.getColumnIndex("stationid")));
				station.setSubwayid(cursor.getString(cursor.getColumnIndex("subwayid")));
				station.setName(cursor.getString(cursor.getColumnIndex("name")));
				// The squared value is turned back into a distance with sqrt and truncated: 2500
				// gives 50. The 1000000 cutoff corresponds to 1000 in the same units.
				station.setDistance((int) Math.sqrt(cursor.getInt(cursor.getColumnIndex("distance"))));
				data.add(station);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return data;
	}

	// 네이버 역아이디로 지하철 역아이디 구하기
	public Station findStationByNaverStationId(String naverStationId) {
		List<Station> data = new ArrayList<Station>();

		// Matches the code2 column against the given id as bound text. A miss returns an empty
		// Station, not null.
		final String sql = "SELECT * FROM stations WHERE code2 = ?";
		this.mDataBase = this.getReadableDatabase(); // 읽기 전용으로 DB 오픈
		Cursor cursor = this.mDataBase.rawQuery(sql, new String[] { naverStationId });

		// 읽어온 결과를 보면서 반환할 데이터를 생성합니다.
		if (cursor.moveToFirst()) {
			do {
				Station station = new Station();

				station.setStationid(cursor.getString(cursor.getColumnIndex("stationid")));
				station.setSubwayid(cursor.getString(cursor.getColumnIndex("subwayid")));
				station.setName(cursor.getString(cursor.getColumnIndex("name")));
				station.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));
				station.setGeomx(cursor.getString(cursor.getColumnIndex("geomx")));
				station.setGeomy(cursor.getString(cursor.getColumnIndex("geomy")));
				station.setAddress(cursor.getString(cursor.getColumnIndex("address")));
				station.setTel(cursor.getString(cursor.getColumnIndex("tel")));
				station.setCrossing(cursor.getString(cursor.getColumnIndex("crossing")));
				station.setToilet(cursor.getString(cursor.getColumnIndex("toilet")));
				station.setDoor(cursor.getString(cursor.getColumnIndex("door")));
                station.setPlatform(cursor.getString(cursor.getColumnIndex("platform")));
				station.setCode(cursor.getString(cursor.getColumnIndex("code")));
                station.setRailopristtcd(cursor.getString(cursor.getColumnIndex("railopristtcd")));
                station.setLncd(cursor.getString(cursor.getColumnIndex("lncd")));
                station.setPrprstincd(cursor.getString(cursor.getColumnIndex("prprstincd")));
				data.add(station);
			} while (cursor.moveToNext());
		}
		cursor.close();

		if (data.size() > 0) {
			return data.get(0);
		} else {
			return new Station();
		}
	}

	// subwayId에 해당하는 모든 열차정보 가져오기
	public ArrayList<TimeTableDb> findTrainsBySubwayId(final String subwayId, Integer dayTypeCode) {
		// Returns an empty list when no branch matches. Each element carries the trainstatus label
		// of its row.
		ArrayList<TimeTableDb> data = new ArrayList<TimeTableDb>();
		String sql = "";

        String standardTime = SubwayUtil.getHhmmss();           // 현재시간
        // minTime is the inclusive lower bound of the first two branches, and standardTime is
        // their exclusive upper bound.
        String minTime = SubwayUtil.getHhmmssBeforeSeconds(-250);
        String maxTime = SubwayUtil.getHhmmssBeforeSeconds(-30);
        String startTime = SubwayUtil.getHhmmssBeforeSeconds(30);
        // String.valueOf on the Integer means a null dayTypeCode binds the text "null".
        String dayType = String.valueOf(dayTypeCode);

		// Each branch tags its rows with a status label. The first two both give '출발': a train
		// that reached or left the station in the last 250 s is past it, and one still standing
		// there also comes from the last branch as '도착'. Filtering on s.subwayid in WHERE
		// drops rows whose end station has no stations row, even though the join is a LEFT JOIN.
		sql = "SELECT tmp.* FROM (SELECT t.*, s.name as end_station_name, '출발' as trainstatus FROM timetables t" +
                " LEFT JOIN stations s ON t.end_station_id = s.stationid" +
				" WHERE day_type_code = ?" +
				" AND arr_time < ? AND arr_time >= ?" +
				" AND arr_time != '' AND dep_time != '' AND s.subwayid = ?" +

		       " union all" + " SELECT t.*, s.name as end_station_name, '출발' as trainstatus FROM timetables t" +
                " LEFT JOIN stations s ON t.end_station_id = s.stationid" +
				" WHERE day_type_code = ?" +
				" AND dep_time < ? AND dep_time >= ?" +
				" AND dep_time != '' AND s.subwayid = ?" +

		       " union all" + " SELECT t.*, s.name as end_station_name, '접근' as trainstatus FROM timetables t" +
                " LEFT JOIN stations s ON t.end_station_id = s.stationid" +
				" WHERE day_type_code = ? " +
				" AND cast(arr_time as integer) - ? < 70 AND cast(arr_time as integer) > ?" +
				" AND arr_time != '' AND dep_time != '' AND s.subwayid = ?" +

		       " union all" + " SELECT t.*, s.name as end_station_name, '도착' as trainstatus FROM timetables t" +
                " LEFT JOIN stations s ON t.end_station_id = s.stationid" +
				" WHERE day_type_code = ? " +
				" AND arr_time <= ? AND dep_time >= ?" +
				" AND arr_time != '' AND dep_time != ''" +
				" AND s.subwayid = ?) AS tmp GROUP BY tmp.train_no";

		// GROUP BY train_no with bare columns makes SQLite return one row per train, drawn from
		// one of its rows across all four branches. Which station and status a train gets when
		// several branches match is therefore not fixed by the query.
		this.mDataBase = this.getReadableDatabase(); // 읽기 전용으로 DB 오픈
		// Sixteen arguments, four per branch, in the order of that branch's placeholders: day
		// type, then two time values, then subwayId. Branch three keeps rows where arr_time is
		// after standardTime and the integer difference is under 70. For example, with
		// standardTime 120000, arr_time 120050 gives 50 and the label '접근'. The difference is
		// taken on the HHmmss digits.
		Cursor cursor = this.mDataBase.rawQuery(sql, new String[] {
				dayType, standardTime, minTime, subwayId,
				dayType, standardTime, minTime, subwayId,
				dayType, standardTime, standardTime, subwayId,
				dayType, standardTime, standardTime, subwayId });

		// 읽어온 결과를 보면서 반환할 데이터를 생성합니다.
		if (cursor.moveToFirst()) {
			do {
				TimeTableDb subway = new TimeTableDb();

				subway.setStationid(cursor.getString(cursor.getColumnIndex("station_id")));
				subway.setTrainno(cursor.getString(cursor.getColumnIndex("train_no")));
				subway.setSubwaypathsequence(cursor.getInt(cursor.getColumnIndex("subway_path_sequence")));
				subway.setDaytypecode(cursor.getString(cursor.getColumnIndex("day_type_code")));
				subway.setUpdowntypecode(cursor.getString(cursor.getColumnIndex("up_down_type_code")));
				subway.setTraintypecode(cursor.getString(cursor.getColumnIndex("train_type_code")));
				subway.setArrtime(cursor.getString(cursor.getColumnIndex("arr_time")));
				subway.setDeptime(cursor.getString(cursor.getColumnIndex("dep_time")));
				subway.setEndstationid(cursor.getString(cursor.getColumnIndex("end_station_id")));
				subway.setEndstationname(cursor.getString(cursor.getColumnIndex("end_station_name")));
				// Holds the literal label of whichever branch supplied the grouped row.
				subway.setTrainstatus(cursor.getString(cursor.getColumnIndex("trainstatus")));

				data.add(subway);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return data;
	}
}
