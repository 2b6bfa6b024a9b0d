/*
 * Drives the customer photo screens end to end under Robolectric. The first test answers the
 * camera screen's capture intent with a small bitmap, checks that the preview saves a
 * CustomerPhoto row and a JPEG file under /sdcard/data/images, then finds the photo in the list
 * with a thumbnail, opens it and deletes both the row and the file. The second test starts the
 * re-encoding preview from an intent that carries JPEG bytes and checks that Yes adds a row after
 * the highest existing Seq. Both tests move between screens and answer dialogs with inherited
 * helpers, and read the database through one.
 */
package com.prirario.smartvan;

import static com.prirario.smartvan.OrderJobsTest.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest extends VisitBaseTest {

    /** Menu photo -> camera -> preview saves row and JPEG -> list with thumbnail -> view -> delete. */
    @Test
    public void photoIsTakenListedShownAndDeleted() {
        MainIssueCustomerMenu menu = visit(MainIssueCustomerMenu.class);
        click(menu, R.id.imbtnCustomerMenuTakePhoto);
        MainCameraTakePhoto2 camera = next(menu, MainCameraTakePhoto2.class);
        click(camera, R.id.btnMainCustomerTakeCameraTakephoto);
        // The camera button hands off to an outside camera, so the test takes the intent it fired
        // in order to answer it.
        Intent capture = Shadows.shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap picture = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        // The bitmap goes back as the "data" extra, the way a camera returns its thumbnail; at 8
        // by 6 pixels the image stays tiny.
        Shadows.shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        MainCameraTakePhotoPreview preview = next(camera, MainCameraTakePhotoPreview.class);
        // Yes on the preview's question must store the photo under Seq 1 for this customer and
        // salesman.
        answer(true);
        String name = one("SELECT PhotoName FROM CustomerPhoto WHERE CustNo=? AND SalesNo=? AND Seq=1", CUST, Fixture.SALES_NO);
        assertNotNull(name);
        // A length above zero shows that the JPEG was written to disk, not only recorded in the
        // table.
        assertTrue(new File("/sdcard/data/images/" + name).length() > 0);
        assertTrue(preview.isFinishing());

        click(camera, R.id.btnMainCustomerTakeCameraViewphoto);
        MainCameraTakePhotoListView list = next(camera, MainCameraTakePhotoListView.class);
        ListView rows = list.findViewById(android.R.id.list);
        assertEquals(1, rows.getAdapter().getCount());
        ImageView thumb = rows.getAdapter().getView(0, null, rows).findViewById(R.id.listimg);
        assertNotNull(thumb.getDrawable());
        // Selects the first row so that the detail and delete buttons act on that photo.
        tapRow(list, android.R.id.list, 0);
        click(list, R.id.btnMainCustomerTakeCameraListDetail);
        MainCameraTakePhotoPreview2 shown = next(list, MainCameraTakePhotoPreview2.class);
        assertNotNull(((ImageView) shown.findViewById(R.id.imageVTakephoto)).getDrawable());
        click(shown, R.id.btnDone);
        MainCameraTakePhotoListView again = next(shown, MainCameraTakePhotoListView.class);
        tapRow(again, android.R.id.list, 0);
        click(again, R.id.btnMainCustomerTakeCameraListDel);
        answer(true);
        assertEquals("0", one("SELECT COUNT(*) FROM CustomerPhoto"));
        // Deleting must remove the image file as well as its row.
        assertFalse(new File("/sdcard/data/images/" + name).exists());
    }

    /** The re-encoding preview, started from its manifest entry with a camera photo: shows it, and Yes stores it after the highest Seq. */
    @Test
    public void reencodingPreviewShowsAndSavesThePhoto() {
        UnlinkedScreensTest.atCustomer();
        // With Seq 2 present and no Seq 1, a save numbered by the highest Seq gives 3, while one
        // numbered by the row count would give 2.
        insert(DBAdapter.getDatabase(), "CustomerPhoto", "CustNo", CUST, "SalesNo", Fixture.SALES_NO, "Seq", "2", "PhotoName", "second.png"); // the first was deleted
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, photo);
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), MainCameraTakePhotoPreviewTest.class))
                .putExtra("MAINIMAGE", photo.toByteArray());
        // Resolving the intent shows that the screen is declared in the manifest and can be
        // started from there.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        MainCameraTakePhotoPreviewTest preview = Robolectric.buildActivity(MainCameraTakePhotoPreviewTest.class, intent).setup().get();
        assertNotNull(((ImageView) preview.findViewById(R.id.imageVTakephoto)).getDrawable());
        answer(true);
        // The row that was already there is left as it was.
        assertEquals("second.png", one("SELECT PhotoName FROM CustomerPhoto WHERE Seq=2"));
        // The stored blob must have the same byte count as the JPEG that was passed in.
        assertEquals(String.valueOf(photo.size()), one("SELECT length(PhotoImage) FROM CustomerPhoto WHERE Seq=3"));
        assertTrue(preview.isFinishing());
    }
}
