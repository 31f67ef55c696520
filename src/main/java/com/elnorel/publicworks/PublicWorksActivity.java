/*
 * Lists the works of the user passed in the intent, using a static adapter that
 * updateAdapterNotification refills for any stored user's local id. A tap opens
 * PublicWorkDetailsActivity with the user and the row's id. A long press asks for confirmation,
 * then runs TablePublicWorks.DeleteFullPublicWork on that one work under a progress notification.
 * onCreate must run before updateAdapterNotification, because that method uses the adapter created
 * there.
 */
package com.elnorel.publicworks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elnorel.AvancesFisicosDirectores.R;
import com.elnorel.database.DataBase;
import com.elnorel.database.TableImaginaryPublicWorks;
import com.elnorel.database.TablePublicWorks;
import com.elnorel.database.TableUsers;
import com.elnorel.dialogs.ConfirmationDialog;
import com.elnorel.pojos.Item;
import com.elnorel.pojos.Pojo;
import com.elnorel.pojos.User;
import com.elnorel.utils.Notification;
import com.elnorel.utils.Preferences;
import com.elnorel.utils.Tools;

import java.util.ArrayList;

/**
 * The list of the user's works. A tap opens a work; a long press deletes it from the device.
 */
public class PublicWorksActivity extends Activity {

    /**
     * Static so that code outside the activity can reload the list. It always holds the adapter of
     * the latest onCreate.
     */
    public static ArrayAdapter<Item> adapter;
    public static long globalUserId;

    private User user;
    private ConfirmationDialog confirmation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_works);
        user = (User) getIntent().getSerializableExtra("user");
        // This is the local row id that was set from the insert at login, which is what
        // updateAdapterNotification matches against _id.
        globalUserId = user.getId();
        adapter = new ArrayAdapter<Item>(this, android.R.layout.simple_list_item_1, new ArrayList<Item>());
        ListView works = (ListView) findViewById(R.id.works);
        works.setAdapter(adapter);
        works.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(PublicWorksActivity.this, PublicWorkDetailsActivity.class)
                        .putExtra("user", user).putExtra("id", ((Pojo) adapter.getItem(position)).getId()));
            }
        });
        works.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no tap is handled after it.
                askDelete(((Pojo) adapter.getItem(position)).getId());
                return true;
            }
        });
        // The list is filled from the stored user row rather than from the intent's user object.
        updateAdapterNotification(this, globalUserId);
    }

    /**
     * Reloads the list with the works of the stored user userId: a supervisor's own, or a
     * director's.
     */
    public static void updateAdapterNotification(Context context, long userId) {
        ArrayList<Object> users = new DataBase(null, context, null, 1).getRows(null, new TableUsers(null), "_id=" + userId, 1, "");
        // The adapter is cleared before the check, so an unknown id leaves the list empty.
        adapter.clear();
        if (users.isEmpty())
            return;
        User user = (User) users.get(0);
        // A supervisor passes their external id twice; any other user passes 0 first. For example,
        // external id 7 gives (7, 7) for a supervisor and (0, 7) for a director.
        adapter.addAll(new TableImaginaryPublicWorks(user).getShortPublicWorks(context, null,
                user.isSupervisor() ? user.getIdExternal() : 0, user.getIdExternal()));
    }

    private void askDelete(final long idPublicWork) {
        ArrayList<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();
        // The first listener deletes and the second only cancels; each one dismisses the dialog
        // first.
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmation.dismiss();
                delete(idPublicWork);
            }
        });
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmation.dismiss();
            }
        });
        // Both listeners read the confirmation field only when clicked, so they reach the dialog
        // assigned here.
        confirmation = new ConfirmationDialog(this, getString(R.string.work_public_delete_question), listeners);
        confirmation.show();
    }

    /**
     * DeleteFullPublicWork deletes only while the public works notification is up; it is closed at
     * the end, which reloads the list.
     */
    private void delete(long idPublicWork) {
        Tools tools = new Tools(this);
        DataBase dataBase = new DataBase(user, this, null, 1);
        TablePublicWorks tPublicWorks = new TablePublicWorks(user);
        final Notification notification = new Notification(this, tools, new Preferences(this), null,
                getString(R.string.work_public_deleting), "", null, true, Notification.ID_NOTIFICATION_PUBLIC_WORKS, true);
        notification.send();
        // The query selects only the chosen work. An empty id list is passed, whereas the login
        // passes the ids to download.
        tPublicWorks.new DeleteFullPublicWork(this, dataBase, dataBase.getRows(null, tPublicWorks, "_id=" + idPublicWork, 1, ""),
                true, null, new ArrayList<Long>(), user, notification) {
            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                // The notification is closed after the superclass's own end step has run.
                notification.close(Notification.ID_NOTIFICATION_PUBLIC_WORKS);
            }
        }.execute();
    }
}
