/*
 * Shows one stored work, found by the "id" extra, with its contract, its name and the descriptions
 * of its pictures. Picture ids come from TablePictures, and each picture is then read by its own
 * id. The pictures and their descriptions are kept in the same order, so one list position indexes
 * both. A tap stores the position in picIndex and opens ImageViewDialog; the schedule button shows
 * the work's first schedule row when one exists.
 */
package com.elnorel.publicworks;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnorel.AvancesFisicosDirectores.R;
import com.elnorel.database.DataBase;
import com.elnorel.database.TablePictures;
import com.elnorel.database.TablePublicWorks;
import com.elnorel.database.TableSchedules;
import com.elnorel.dialogs.ImageViewDialog;
import com.elnorel.dialogs.ScheduleDialog;
import com.elnorel.pojos.Picture;
import com.elnorel.pojos.PublicWork;
import com.elnorel.pojos.Schedule;
import com.elnorel.pojos.User;

import java.util.ArrayList;

/**
 * One work: its contract and name, its schedule, and its pictures.
 */
public class PublicWorkDetailsActivity extends Activity {

    /**
     * The position of the picture that ImageViewDialog shows.
     */
    public static int picIndex = 0;

    private User user;
    private long idPublicWork;
    private DataBase dataBase;
    private ArrayList<Integer> idsPictures;
    private ArrayList<Picture> pictures = new ArrayList<Picture>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_work_details);
        user = (User) getIntent().getSerializableExtra("user");
        // Defaults to 0 when the extra is missing. The id must name a stored work, because the row
        // below is taken with get(0) without an empty check.
        idPublicWork = getIntent().getLongExtra("id", 0);
        dataBase = new DataBase(user, this, null, 1);

        PublicWork work = (PublicWork) dataBase.getRows(null, new TablePublicWorks(user), "_id=" + idPublicWork, 1, "").get(0);
        ((TextView) findViewById(R.id.contract)).setText(work.getContract());
        ((TextView) findViewById(R.id.work)).setText(work.getWork());

        // A readable handle is opened only for the id lookup and closed right after; the reads
        // that follow go through dataBase.getRows.
        SQLiteDatabase db = dataBase.getReadableDatabase();
        idsPictures = new TablePictures(user).getIdsPicturesForPublicWork(this, db, idPublicWork);
        db.close();
        ArrayList<String> descriptions = new ArrayList<String>();
        for (Integer id : idsPictures) {
            // One query per picture id, each taking the first matching row.
            Picture picture = (Picture) dataBase.getRows(null, new TablePictures(user), "_id=" + id, 1, "").get(0);
            pictures.add(picture);
            descriptions.add(picture.getDescription());
        }
        ListView list = (ListView) findViewById(R.id.pictures);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, descriptions));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before the dialog is made, so ImageViewDialog can start at the tapped
                // picture.
                picIndex = position;
                new ImageViewDialog(user, PublicWorkDetailsActivity.this, idsPictures, pictures.get(position)).show();
            }
        });
    }

    /**
     * The schedule button's onClick.
     */
    public void showSchedule(View view) {
        TableSchedules tSchedules = new TableSchedules(user);
        // Selects by the work-id column with a limit of 1. When the work has no schedule, nothing
        // is shown.
        ArrayList<Object> schedules = dataBase.getRows(null, tSchedules, tSchedules.getColumnIdPublicWork() + "=" + idPublicWork, 1, "");
        if (!schedules.isEmpty())
            new ScheduleDialog(this, (Schedule) schedules.get(0)).show();
    }
}
