/*
 * Robolectric tests for Methods, checking that branch colours, names and short names follow the
 * map id and language id held in Storage, and that getCorrectName turns raw station names into
 * display text.
 */
package ru.talnefen.metro.database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import metro.talnefen.ru.metro.App;
import ru.talnefen.metro.common.Storage;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MethodsTest {

    @Test
    public void branchColourFallsBackToCityZeroAndNamesComeFromTheSelectedLanguage() {
        Database db = App.getDatabase();
        Storage.INSTANCE.setSelectedLanguageId(1);
        Storage.INSTANCE.setMapId(11);
        assertEquals(0xFF4CB85E, Methods.getColorByBranchId(1));
        assertEquals(0xFF4CB85E, Methods.getColorByBranchId(1, db.findBranchesByCityId(11), db.getAllColors()));
        // -1 comes back for a branch id absent from the lists passed in.
        assertEquals(-1, Methods.getColorByBranchId(7, db.findBranchesByCityId(11), db.getAllColors()));
        assertEquals("Orange line", Methods.getNameByBranchId(2));
        assertEquals("2", Methods.getShortNameOfBranch(2));

        // With map id 5, branch 1 gets another colour and an empty name.
        Storage.INSTANCE.setMapId(5);
        assertEquals(0xFFE42518, Methods.getColorByBranchId(1));
        assertEquals(-1, Methods.getColorByBranchId(7));
        assertEquals("", Methods.getNameByBranchId(1));
    }

    @Test
    public void correctNameJoinsHyphenatedBreaksAndSpacesTheRest() {
        // A hyphen followed by "@" joins the halves; a bare "@" or "_" becomes a space.
        assertEquals("Park Kultury", Methods.getCorrectName("Park@Kultury"));
        assertEquals("Novokosino", Methods.getCorrectName("Novo-@kosino"));
        assertEquals("Ulitsa 1905 goda", Methods.getCorrectName("Ulitsa_1905_goda"));
        assertEquals("", Methods.getCorrectName(null));
    }
}
