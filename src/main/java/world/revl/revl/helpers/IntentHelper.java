/*
 * Helpers for intents and bundles. One builds an image-source chooser from the installed camera
 * and gallery activities. The others move Serializable objects in and out of intents and bundles,
 * either as Java-serialized byte arrays through serialize and deserialize or wrapped in
 * SerializeWrapper. putSerializable pairs with getSerializable, and putSerializableWrapper pairs
 * with getSerializableWrapper. Serialization failures are logged and swallowed, so the caller sees
 * an unchanged intent, nothing stored, or null.
 */
package world.revl.revl.helpers;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import world.revl.revl.REVLApplication;
import world.revl.revl.thirdparty.SerializeWrapper;

public abstract class IntentHelper {

    private static final String logTag = JsonHelper.class.getSimpleName();

    /**
     * Builds one intent per capture activity, each aimed at its own component and package and
     * carrying EXTRA_OUTPUT when a uri is given; the gallery intents are added after them in the
     * same list.
     */
    public static Intent createImageChooser(Uri imageUri) {

        List<Intent> cameraIntents = new ArrayList<Intent>();
        PackageManager packageManager = REVLApplication.getInstance().getPackageManager();

        // camera intents
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        for (ResolveInfo activityInfo : packageManager.queryIntentActivities(captureIntent, 0)) {

            final Intent intent = new Intent(captureIntent);
            ComponentName component = new ComponentName(activityInfo.activityInfo.packageName, activityInfo.activityInfo.name);
            intent.setComponent(component);
            intent.setPackage(activityInfo.activityInfo.packageName);
            if (imageUri != null) {

                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            }
            cameraIntents.add(intent);
        }

        // gallery intents
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        for (ResolveInfo activityInfo : packageManager.queryIntentActivities(galleryIntent, 0)) {

            Intent intent = new Intent(galleryIntent);
            ComponentName component = new ComponentName(activityInfo.activityInfo.packageName, activityInfo.activityInfo.name);
            intent.setComponent(component);
            intent.setPackage(activityInfo.activityInfo.packageName);
            cameraIntents.add(intent);
        }

        // choose activity
        Intent lastIntent = cameraIntents.get(cameraIntents.size() - 1);
        Intent mainIntent = lastIntent;

        // find exact gallery intent
        for (Intent intent : cameraIntents) {

            // The DocumentsActivity intent is preferred as the main choice, and the first match
            // ends the search.
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {

                mainIntent = intent;
                break;
            }
        }

        // The main intent is removed so that it is not offered twice; the others become
        // EXTRA_INITIAL_INTENTS.
        cameraIntents.remove(mainIntent);

        // Create a chooser from the main intent
        Intent chooser = Intent.createChooser(mainIntent, "Select source");

        // Add all other intents
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));

        return chooser;
    }

    /**
     * Return serialized copy of the object.
     * @param object The object to serialize.
     * @return The object serialized as a byte array.
     * @throws java.io.IOException
     */
    public static <T extends Serializable> byte[] serialize(T object) throws java.io.IOException {

        // The bytes are read from the buffer before the streams are closed, and errors while
        // closing are ignored.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutput out = null;
        try {
            out = new ObjectOutputStream(baos);
            out.writeObject(object);

            return baos.toByteArray();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                // ignore close exception
            }
            try {
                baos.close();
            } catch (IOException ex) {
                // ignore close exception
            }
        }
    }

    /**
     * Return the serialized object as the type specified.
     * @param bytes: The serialized object.
     * @return The deserialized object
     */
    public static <T extends Serializable> T deserialize(byte[] bytes) throws java.io.IOException, ClassNotFoundException, ClassCastException {

        // Any IOException or ClassNotFoundException from reading is thrown to the caller. Because
        // of erasure the cast to T is unchecked, so a wrong type shows up as a ClassCastException
        // where the caller uses the result.
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        ObjectInput in = null;
        try {
            in = new ObjectInputStream(bais);

            @SuppressWarnings("unchecked")
            T obj = (T)in.readObject();

            return obj;
        } finally {
            try {
                bais.close();
            } catch (IOException ex) {
                // ignore close exception
            }
            try {
                if (in != null) {

                    in.close();
                }
            } catch (IOException ex) {
                // ignore close exception
            }
        }
    }

    /**
     * Serialize and add object as an extra to the intent.
     * @param intent: The intent that the extra will be added to.
     * @param key: The key to store the extra under
     * @param data: The data object to serialize.
     * @return The resulting intent
     */
    public static <T extends Serializable> Intent putSerializableExtra(Intent intent, String key, T data) {

        // Any exception while serializing is logged, and the intent passed in is returned without
        // the extra.
        Intent returnIntent = intent;

        try {
            returnIntent = intent.putExtra(key, serialize(data));
        } catch (Exception e) {
            Log.d(logTag, e.getLocalizedMessage());
        }

        return returnIntent;
    }

    public static <T extends Serializable> void putSerializable(String key, Bundle bundle, T object) {

        // A null key, bundle or object stores nothing and gives no error.
        if (object != null && bundle != null && key != null) {

            try {

                bundle.putByteArray(key, IntentHelper.serialize(object));
            } catch (java.io.IOException ex) {

                Log.d(logTag, ex.getLocalizedMessage());
            }
        }
    }

    public static <T extends Serializable> T getSerializable(String key, Bundle bundle) {

        T result = null;

        if (bundle != null && key != null) {

            try {

                // A missing key gives null; any failure while deserializing is logged and also
                // gives null.
                byte[] bytes = bundle.getByteArray(key);
                if (bytes != null) {

                    result = IntentHelper.deserialize(bytes);
                }
            } catch (Exception e) {

                Log.d(logTag, e.getLocalizedMessage());
            }
        }

        return result;
    }

    public static <T extends Serializable> void putSerializableWrapper(String key, Bundle bundle, T object) {

        if (object != null && bundle != null && key != null) {

            // Stores the wrapped object through the bundle's own Serializable support, not as a
            // byte array.
            bundle.putSerializable(key, new SerializeWrapper(object));
        }
    }

    public static <T extends Serializable> T getSerializableWrapper(String key, Bundle bundle) {

        T data = null;

        if (bundle != null && key != null) {

            SerializeWrapper wrapper = (SerializeWrapper)bundle.getSerializable(key);

            if (wrapper != null) {

                // Unchecked cast: the value is returned as T without any type check here.
                data = (T) wrapper.getValue();
            }
        }

        return data;
    }
}
