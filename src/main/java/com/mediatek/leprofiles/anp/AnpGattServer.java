/*
 * Builds the alert notification GATT service and the alert components behind it, as one instance
 * shared by all callers. Construction runs initComponents, which creates things in a set order:
 * the server handler, then the detectors, then the category set taken from them, then the
 * notifier, then the detector manager, and last the event processor. Each later part takes earlier
 * ones as arguments. setBluetoothGattServer passes the GATT server on to the handler.
 * handleDescriptorWrite turns client configuration writes into notifier settings.
 */
package com.mediatek.leprofiles.anp;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import com.mediatek.leprofiles.BleGattUuid.Char;
import com.mediatek.leprofiles.BleGattUuid.Desc;
import com.mediatek.leprofiles.BleGattUuid.Service;
import com.mediatek.leprofiles.LeServer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.UUID;

/* package */class AnpGattServer implements LeServer {

    private static final boolean VERBOSE_LOG = true;
    private static final boolean DEBUG_LOG = true;
    private static final String TAG = "[BluetoothAns]AnpGattServer";

    /**
     * Null until setBluetoothGattServer is called.
     */
    BluetoothGattServer gattServer;
    private Context mContext;
    private DetectorManager mDetectorManager;
    AlertNotifier alertNotifier;
    AlertEventProcessor alertEventProcessor;
    AlertServerHandler alertServerHandler;

    /**
     * Created on the first getInstance call and then reused, so any context passed in later is
     * ignored.
     */
    private static AnpGattServer instance;

    /**
     * Built during field initialisation, before the constructor body runs initComponents, so the
     * callback receives this object before any component exists.
     */
    private final BluetoothGattServerCallback serverCallback = new AnpGattServerCallback(this);

    private AnpGattServer(Context context) {
        this.mContext = context;
        initComponents();
    }

    /**
     * Casts each list element to AlertItem, so any other type throws ClassCastException. The
     * TreeSet removes duplicate categories and keeps them in natural order.
     */
    private TreeSet buildCategorySet(ArrayList l) {
        TreeSet set = new TreeSet();
        Iterator iterator = l.iterator();
        while (iterator.hasNext()) {
            AlertItem alertItem = (AlertItem) iterator.next();
            set.add(alertItem.getCategory());
        }
        return set;
    }

    /**
     * Applies a client characteristic configuration value written for the
     * new alert or unread alert status characteristic.
     */
    /* package */final void handleDescriptorWrite(BluetoothGattDescriptor descriptor, byte[] value) {
        UUID characUuid = descriptor.getCharacteristic().getUuid();
        int byteSize = 8;
        int characteristicType = 0;
        int desValue = 0;
        // Joins the bytes little-endian, so value[0] is the low byte. For example, {0x01, 0x00}
        // gives 1 | (0 << 8) = 1, and {0x02, 0x00} gives 2. An empty array gives 0, and a null
        // array throws NullPointerException.
        for (int i = 0; i < value.length; i++) {
            desValue = desValue | (value[i] << i * byteSize);
        }

        // New alert maps to type 1 and unread alert status to type 2. Any other characteristic is
        // logged and ignored, so the notifier keeps its current settings.
        if (AlertUuids.NEW_ALERT.equals(characUuid)) {
            characteristicType = 1;
        } else if (AlertUuids.UNREAD_ALERT_STATUS.equals(characUuid)) {
            characteristicType = 2;
        } else {
            Log.e(TAG, "writeDescription() error, the characUuid is not correct" + characUuid);
            return;
        }
        Log.d(TAG, "writeDescription()-, type:" + characteristicType + "value:" + desValue);
        alertNotifier.setNotificationConfig(characteristicType, desValue);
    }

    private void initComponents() {
        if (null == alertServerHandler) {
            alertServerHandler = new AlertServerHandler();
        }
        // The categories are taken from the detectors so that the notifier has them before
        // initialize() runs.
        ArrayList detectors = createDetectors();
        TreeSet categorys = buildCategorySet(detectors);
        if (null == alertNotifier) {
            alertNotifier = new AlertNotifier(mContext);
            alertNotifier.setCategories(categorys);
            alertNotifier.initialize();
        }
        if (null == mDetectorManager) {
            Log.v(TAG, "mDetectorManager initialized");
            mDetectorManager = new DetectorManager(alertNotifier, alertServerHandler);
        }
        // This runs whether or not the manager was just created, so it always receives the
        // detector list built in this call.
        mDetectorManager.setDetectors(detectors);
        if (null == alertEventProcessor) {
            alertEventProcessor = new AlertEventProcessor(alertNotifier, mDetectorManager);
        }
    }

    /**
     * Holds a single AlertDetector bound to the stored context.
     */
    private ArrayList createDetectors() {
        ArrayList detectors = new ArrayList();
        detectors.add(new AlertDetector(mContext));
        return detectors;
    }

    /**
     * Returns the single instance of the alert notification server, creating
     * it with the given context on first use.
     * 
     * @param context
     *            The context to connect this service to.
     * @return gatt server object of the service.
     */
    public static AnpGattServer getInstance(Context context) {
        if (instance == null) {
            instance = new AnpGattServer(context);
        }
        return instance;
    }

    @Override
    public BluetoothGattServerCallback getGattServerCallback() {
        return this.serverCallback;
    }

    @Override
    public List getHardCodeProfileServices() {
        // Builds a fresh service object on each call, with no server state attached.
        List hardCodeServiceList = new ArrayList();
        // A two-byte zero array, used as the starting value of the four readable or notifying
        // characteristics.
        byte[] values = new byte[2];
        byte[] cccDescValue;
        BluetoothGattService ansService = new BluetoothGattService(Service.ALERT_NOTIFICATION, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic SUPPORTED_NEW_ALERT_CATEGORY = new BluetoothGattCharacteristic(Char.SUPPORTED_NEW_ALERT_CATEGORY,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        SUPPORTED_NEW_ALERT_CATEGORY.setValue(values);
        BluetoothGattCharacteristic NEW_ALERT = new BluetoothGattCharacteristic(Char.NEW_ALERT,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        NEW_ALERT.setValue(values);
        BluetoothGattCharacteristic SUPPORTED_UNREAD_ALERT_CATEGORY = new BluetoothGattCharacteristic(Char.SUPPORTED_UNREAD_ALERT_CATEGORY,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        SUPPORTED_UNREAD_ALERT_CATEGORY.setValue(values);
        BluetoothGattCharacteristic UNREAD_ALERT_STATUS = new BluetoothGattCharacteristic(Char.UNREAD_ALERT_STATUS,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        UNREAD_ALERT_STATUS.setValue(values);
        // The control point is write-only and gets no starting value.
        BluetoothGattCharacteristic ALERT_CONTROL_POINT = new BluetoothGattCharacteristic(Char.ALERT_CONTROL_POINT,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        // Each notifying characteristic gets its own client configuration descriptor, which starts
        // out disabled. handleDescriptorWrite decodes the writes that clients make to these
        // descriptors.
        BluetoothGattDescriptor desNewAlertNotification = new BluetoothGattDescriptor(Desc.CLIENT_CHARACTERISTIC_CONFIG,
                BluetoothGattDescriptor.PERMISSION_WRITE |
                        BluetoothGattDescriptor.PERMISSION_READ);
        cccDescValue = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        desNewAlertNotification.setValue(cccDescValue);
        BluetoothGattDescriptor unreadAlertStatusNotification = new BluetoothGattDescriptor(Desc.CLIENT_CHARACTERISTIC_CONFIG,
                BluetoothGattDescriptor.PERMISSION_WRITE |
                        BluetoothGattDescriptor.PERMISSION_READ);
        cccDescValue = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        unreadAlertStatusNotification.setValue(cccDescValue);
        NEW_ALERT.addDescriptor(desNewAlertNotification);
        UNREAD_ALERT_STATUS.addDescriptor(unreadAlertStatusNotification);
        // Characteristics are added in this order, which sets their order inside the service.
        ansService.addCharacteristic(SUPPORTED_NEW_ALERT_CATEGORY);
        ansService.addCharacteristic(NEW_ALERT);
        ansService.addCharacteristic(SUPPORTED_UNREAD_ALERT_CATEGORY);
        ansService.addCharacteristic(UNREAD_ALERT_STATUS);
        ansService.addCharacteristic(ALERT_CONTROL_POINT);
        // The list holds just this one primary service.
        hardCodeServiceList.add(ansService);
        return hardCodeServiceList;
    }

    @Override
    public void setBluetoothGattServer(BluetoothGattServer server) {
        // alertServerHandler is created in the constructor, so once construction is done the
        // handler also receives the server.
        this.gattServer = server;
        if (this.alertServerHandler != null) {
            this.alertServerHandler.setGattServer(this.gattServer);
        }
    }
}
