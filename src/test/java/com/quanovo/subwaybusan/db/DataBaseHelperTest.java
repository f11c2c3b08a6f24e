/*
 * Tests DataBaseHelper under Robolectric, where each test starts with an empty app data directory.
 * Constructing the helper must install busan.db from bundled data and return station rows ordered
 * by sequence. An older installed version must be replaced on the next open. Station lookups by
 * id, name, Naver id and line-plus-code must return the expected rows, or empty results for
 * misses.
 */
package com.quanovo.subwaybusan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quanovo.subwaybusan.model.Station;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    @Test
    public void firstOpenInstallsTheDatabaseAndListsALineInOrder() {
        Context context = RuntimeEnvironment.getApplication();
        // The path is built by hand, so the test also pins down the file name the helper installs
        // under databases/.
        File db = new File(context.getApplicationInfo().dataDir + "/databases/busan.db");
        assertFalse(db.exists());

        DataBaseHelper helper = new DataBaseHelper(context);
        assertTrue(db.exists());
        List<Station> stations = helper.findStationsBySubwayId("1");
        assertEquals("다대포해수욕장", stations.get(0).getName());
        assertEquals("노포", stations.get(stations.size() - 1).getName());
        for (int i = 0; i < stations.size(); i++) {
            assertEquals(i + 1, stations.get(i).getSeq());
        }
        helper.close();
    }

    @Test
    public void anInstallOfAnOlderVersionIsReplacedByTheBundledCopy() {
        Context context = RuntimeEnvironment.getApplication();
        DataBaseHelper helper = new DataBaseHelper(context);
        assertEquals(40, helper.findStationsBySubwayId("1").size());
        helper.close();
        // The helper is closed first, so this raw handle is the only open connection while the
        // copy is damaged.
        SQLiteDatabase old = SQLiteDatabase.openDatabase(context.getDatabasePath("busan.db").getPath(), null, 0);
        old.execSQL("DELETE FROM stations WHERE subwayid = '1'");
        old.setVersion(35);
        old.close();

        helper = new DataBaseHelper(context);
        // The count returns to 40 only if the whole file was replaced by the bundled copy rather
        // than reused.
        assertEquals(40, helper.findStationsBySubwayId("1").size());
        helper.close();
    }

    @Test
    public void lookupsByIdNameAndNaverId() {
        DataBaseHelper helper = new DataBaseHelper(RuntimeEnvironment.getApplication());
        assertEquals("서면", helper.findStationByStationId("125").getName());
        // A miss here gives a Station whose fields are null, not a null reference, so callers must
        // check the name.
        assertNull(helper.findStationByStationId("nope").getName());
        // Unlike the single-id lookup, a mismatch of line and id returns null outright.
        assertNull(helper.findStationBySubwayIdAndStationId("2", "125"));
        assertEquals("219", helper.findStationBySubwayIdAndName("2", "서면").getStationid());
        assertEquals("125", helper.findStationByNaverStationId("10125").getStationid());
        assertEquals("125", helper.findStationByPrprStinCd("1", "125").getStationid());
        assertNull(helper.findStationByPrprStinCd("2", "125").getStationid());
        helper.close();
    }
}
