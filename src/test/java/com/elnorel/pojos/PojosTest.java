/*
 * Checks the JSON that the WSSynchronization pojos build by hand, and the equivalence rules of
 * PhysicalProgress and Picture. toString gives a JSON member list that parses only once wrapped in
 * braces. The short forms and the image payload shorten, blank or escape picture codes.
 */
package com.elnorel.pojos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elnorel.pojos.services.WSSynchronization;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PojosTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A picture of work 1 with the given id and code.
     */
    private WSSynchronization.PictureToSync picture(WSSynchronization ws, long id, String code) {
        WSSynchronization.PictureToSync picture = ws.new PictureToSync();
        picture.setIdPicture(id);
        picture.setIdPublicWork(1);
        picture.setCode(code);
        picture.setObservations("Fachada");
        return picture;
    }

    @Test
    public void theSyncPayloadIsJsonOnceWrapped() throws Exception {
        WSSynchronization ws = new WSSynchronization();
        ws.setIdUser(7);
        ws.setToken("tok");
        ArrayList<WSSynchronization.ObjectToSync> works = new ArrayList<WSSynchronization.ObjectToSync>();
        // Two works, each with one record (10 and 20) holding two pictures.
        for (long w = 1; w <= 2; w++) {
            WSSynchronization.PPToSync record = ws.new PPToSync();
            record.setIdPhysicalProgress(w * 10);
            record.setProgress(50);
            record.setObservations("Obs");
            ArrayList<WSSynchronization.PictureToSync> pictures = new ArrayList<WSSynchronization.PictureToSync>();
            pictures.add(picture(ws, w * 100, "abcdefghijkl"));
            pictures.add(picture(ws, w * 100 + 1, "mnopqrstuvwx"));
            record.setPicturesToSync(pictures);
            ArrayList<WSSynchronization.PPToSync> records = new ArrayList<WSSynchronization.PPToSync>();
            records.add(record);
            WSSynchronization.ObjectToSync work = ws.new ObjectToSync();
            work.setIdPublicWork(w);
            work.setPhysicalProgressToSync(records);
            works.add(work);
        }
        ws.setObjects(works);

        String payload = ws.toString();
        // The payload is a bare "Data" member, so braces are added before it can be parsed.
        JSONObject data = new JSONObject("{" + payload + "}").getJSONObject("Data");
        assertEquals("7", data.getString("idUser"));
        assertEquals(2, data.getJSONObject("object").getJSONObject("PublicWork").getJSONArray("PhysicalProgress")
                .getJSONObject(0).getJSONArray("Pictures").length());
        // With -1, split keeps empty trailing pieces, so two occurrences of "PublicWork" always
        // give three pieces.
        assertEquals(2, payload.split("\"PublicWork\"", -1).length - 1);
        // Rejects a comma followed by whitespace and another comma, a closing brace or a closing
        // bracket, which is what an extra comma between or after list items would leave.
        assertFalse(payload.matches("(?s).*,\\s*[,}\\]].*"));

        String shortForm = works.get(0).toShortString();
        new JSONObject("{" + shortForm + "}");
        // The twelve-character code is cut to its first ten characters, while a shorter code
        // passes whole and null becomes empty.
        assertTrue(shortForm.contains("\"code\":\"abcdefghij\", "));
        assertTrue(shortForm.contains("\"progress\":\"50\""));
        assertTrue(picture(ws, 1, "abc").toShortString().contains("\"code\":\"abc\", "));
        assertTrue(picture(ws, 1, null).toShortString().contains("\"code\":\"\", "));
    }

    @Test
    public void syncImageSendsOnlyLongCodesWithPlusEscaped() {
        WSSynchronization ws = new WSSynchronization();
        // A plus is sent as %2B; a nine-character code and a null code are both sent empty.
        assertTrue(picture(ws, 1, "ab+cd+efghij").jsonToSyncImage().endsWith("\"code\":\"ab%2Bcd%2Befghij\""));
        assertTrue(picture(ws, 1, "abcdefghi").jsonToSyncImage().endsWith("\"code\":\"\""));
        assertTrue(picture(ws, 1, null).jsonToSyncImage().endsWith("\"code\":\"\""));
    }

    @Test
    public void progressAndPictureEquivalence() {
        PhysicalProgress empty = new PhysicalProgress(1, 10, 2, "", 40, "Obs", 0);
        // An empty date is replaced by a non-empty one.
        assertFalse(empty.getDate().isEmpty());

        PhysicalProgress record = new PhysicalProgress(1, 10, 2, "2016-05-04 10:20:00", 40, "Obs", 0);
        // The second id differs (10 against 99), and the dates are in space and
        // T-with-milliseconds form, yet the records are equivalent; one minute or five points of
        // progress apart, they are not.
        assertTrue(record.isEquivalent(context, new PhysicalProgress(1, 99, 2, "2016-05-04T10:20:00.000", 40, "Obs", 0)));
        assertFalse(record.isEquivalent(context, new PhysicalProgress(1, 10, 2, "2016-05-04 10:21:00", 40, "Obs", 0)));
        assertFalse(record.isEquivalent(context, new PhysicalProgress(1, 10, 2, "2016-05-04 10:20:00", 45, "Obs", 0)));

        Picture picture = new Picture(1, 10, 0, "code-a", "Fachada");
        // A different code still counts as the same picture, while a different index does not.
        assertTrue(picture.isEquivalent(new Picture(1, 10, 0, "code-b", "Fachada")));
        assertFalse(picture.isEquivalent(new Picture(1, 10, 1, "code-a", "Fachada")));
    }
}
