/*
 * Stores a work with its contractor, address, phone, schedule and one progress record. For each
 * picture code it stores a picture row, a geolocation and a three-byte file in the images
 * directory. Every row is given an explicit id derived from the work id, so tests can name rows by
 * number.
 */
package com.elnorel.database;

import android.content.Context;

import com.elnorel.pojos.Address;
import com.elnorel.pojos.Contractor;
import com.elnorel.pojos.Geolocation;
import com.elnorel.pojos.Phone;
import com.elnorel.pojos.PhysicalProgress;
import com.elnorel.pojos.Picture;
import com.elnorel.pojos.PublicWork;
import com.elnorel.pojos.Schedule;
import com.elnorel.utils.Tools;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stores works with their rows through DataBase.insert, as the download does.
 */
public class Fixtures {

    /**
     * Work id with contractor id * 10, a schedule, one progress record (id * 10) holding a
     * picture (and its file) per code, indexed in the order given.
     */
    public static PublicWork storeWork(Context context, long id, long idSupervisor, long idDirector, String... codes) throws Exception {
        DataBase db = new DataBase(null, context, null, 1);
        // Work 1 gives contractor 10, whose address and phone also get id 10.
        long idContractor = id * 10;
        PublicWork work = new PublicWork(id, idSupervisor, idDirector, idContractor, "C-" + id, "1", 10, "Obra " + id,
                "OT", "SP", "N", "L", "T", "Sup", "Dir", "M", 1, 40, 30, 20, 35);
        insert(db, new TablePublicWorks(null), work);
        insert(db, new TableSchedules(null), new Schedule(id, id, "2016-01-01", "2016-06-30", "", "", ""));
        insert(db, new TableContractors(null), new Contractor(idContractor, "Constructora " + id, "Rep", "RFC", "SIOP"));
        insert(db, new TableAddresses(null), new Address(idContractor, idContractor, "Calle", "Centro", 44100, "Jalisco"));
        insert(db, new TablePhones(null), new Phone(idContractor, idContractor, "331234"));
        insert(db, new TablePhysicalProgress(null), new PhysicalProgress(id * 10, id * 10, id, "2016-02-01", 40, "Obs", 1));
        int index = 0;
        for (String code : codes) {
            // For work 1 with codes p1 and p2: pictures 100 and 101 at indexes 0 and 1, both in
            // record 10.
            long idPicture = id * 100 + index;
            insert(db, new TablePictures(null), new Picture(idPicture, id * 10, index++, code, "Foto " + code));
            // The geolocation shares its id with its picture and carries the same code.
            insert(db, new TableGeolocations(null), new Geolocation(idPicture, id, idPicture, 20.6, -103.3, code));
            try (FileOutputStream out = new FileOutputStream(new File(new Tools(context).getRealImagesPath() + code))) {
                out.write(new byte[] {1, 2, 3});
            }
        }
        return work;
    }

    static void insert(DataBase db, TableBase table, com.elnorel.pojos.Pojo pojo) {
        // Passing true keeps the pojo's own id in the values, which is why tests can expect ids
        // such as 100. isUnique with _id=id overwrites a row of the same id rather than adding a
        // second one.
        db.insert(table, null, table.getContentValues(pojo, true), true, "_id=" + pojo.getId());
    }
}
