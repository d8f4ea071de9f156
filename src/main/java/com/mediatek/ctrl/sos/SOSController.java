/*
 * Keeps a local cache of SOS contacts, per-key modes and repeat times, and syncs it with a remote
 * device over the wearable Controller link. Each outgoing request is a text header naming the
 * service and receiver tag, followed by a binary packet: command, rolling label, little-endian
 * body length, then the body. onReceive strips the header, checks the tag and body length, and
 * dispatches on the command. An indication lists keys and slots and triggers one contact read per
 * used slot, and each read response fills the cache. pendingCount tracks the replies still due,
 * and the registered listener hears of new data, errors and unparsed messages; setters update the
 * cache first, then send the matching write request.
 */
package com.mediatek.ctrl.sos;

import android.util.Log;

import com.mediatek.wearable.Controller;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class SOSController extends Controller {

    private static final String TAG = "AppManager/SOSController";
    /**
     * Write type byte at body offset 0 of a write request; sendWriteContact accepts ADD and
     * MODIFY, sendDeleteContact accepts only DELETE.
     */
    public static final int WRITE_TYPE_ADD = 0;
    public static final int WRITE_TYPE_MODIFY = 1;
    public static final int WRITE_TYPE_DELETE = 2;
    
    /**
     * Shared by all requests; nextLabel hands out 255 down to 0, then wraps back to 255.
     */
    private static int labelCounter = 255;
    
    private static final String CONTROLLER_NAME = "SOSController";
    private static final String SERVICE_NAME = "onekeysos";
    private static final String RECEIVER_TAG = "mtk_onekeysos";
    /**
     * Field ids used in read requests and as TLV ids in read and write bodies; number and name
     * carry a two-byte length, while mode and repeat time carry a single value byte.
     */
    private static final int FIELD_NUMBER = 1;
    private static final int FIELD_NAME = 2;
    private static final int FIELD_MODE = 3;
    private static final int FIELD_REPEAT_TIME = 4;
    /**
     * Command byte at packet offset 0; 3 and 4 are requests sent from here, and 17 to 20 are the
     * replies and indications handled in onReceive.
     */
    private static final int CMD_READ_REQUEST = 3;
    private static final int CMD_WRITE_REQUEST = 4;
    private static final int CMD_WRITE_RESPONSE = 20;
    private static final int CMD_READ_RESPONSE = 19;
    private static final int CMD_INDICATION = 18;
    private static final int CMD_ERROR_INDICATION = 17;
     
    /**
     * Static, so it outlives any single call to getInstance; each callback reads it fresh through
     * getListener.
     */
    private static SOSChangeListener listener;
    private static SOSController instance;
    
    // Contacts by key, then by index
    private HashMap contactsByKey = new HashMap();
 
    /**
     * Set from an indication: keyCount is its key-entry count and maxSize the number of index
     * slots per key.
     */
    protected int keyCount = 0;
    protected int maxSize = 0;
    /**
     * Key to Integer value; filled from indications, read responses and the local setters.
     */
    protected HashMap modes = new HashMap();
    protected HashMap repeatTimes = new HashMap();
    
    /**
     * Starts at 1 for the expected indication. Each indication adds one per non-zero index it
     * requests, then subtracts one, and each parsed read response subtracts one. Example: an
     * indication with 3 used slots leaves 3, and three read responses bring it to 0, so
     * isDataReady turns true.
     */
    private int pendingCount = 1;
    
    /**
     * Registers the single receiver tag, so onReceive drops messages whose second header word
     * differs.
     */
    private SOSController() {
        super(CONTROLLER_NAME, 9);
        HashSet tags = new HashSet();
        tags.add(RECEIVER_TAG);
        super.setReceiverTags(tags);
    }
    
    /**
     * Returns the current counter, then decrements it; after returning 0 the counter resets to
     * 255, so labels cycle 255, 254, ..., 0, 255.
     */
    private static int nextLabel() {
        int next = labelCounter--;
        if (labelCounter < 0) labelCounter = 255;
        return next;
    }
    
    /**
     * Asks the device for all four fields of one slot, which also brings back that key's mode and
     * repeat time.
     */
    private void sendReadAll(int key, int index) {
        int label = nextLabel();
        // Below 6 is the cmd body length:
        // key and index, then the four field ids
        byte data[] = {CMD_READ_REQUEST, (byte) label, 6, 0,
                       (byte) key, (byte) index,
                       FIELD_NUMBER, FIELD_NAME,
                       FIELD_MODE,
                       FIELD_REPEAT_TIME};
        Log.i(TAG, "sendReadAll, data = " + Arrays.toString(data) + ", key = " + key
            + ", index = " + index
            + ", label = " + label);
        // The header is service name, receiver tag, two zero words, the packet length and a
        // trailing space; the binary packet follows it.
        String header = SERVICE_NAME + " " + RECEIVER_TAG + " 0 0 " + data.length + " ";
        send(header, data, true, false, 0);
    }
    
    public static void clearListener() {
        listener = null;
    }
    
    /**
     * Creates the controller on the first call and returns that same object on every later call.
     */
    public static SOSController getInstance() {
        if (instance != null) {
            return instance;
        }
        
        instance = new SOSController();
        return instance;
        
    }
    
    public static SOSChangeListener getListener() {
        return listener;
    }
    
    /**
     * Body layout: entry count, slots per key, then for each entry the key byte, one index byte
     * per slot, a mode byte and a repeat byte. Example: [1, 2, K, 5, 0, M, R] gives increase 5 and
     * passes the check, since 2 + 5 = 7. Slot 1, with index 5, gets a read request; slot 2, with
     * index 0, is stored as null.
     */
    private void parseIndication(byte[] data) {
        Log.i(TAG, "parseIndication, data = " + Arrays.toString(data));

        if (data.length < 2) {
            return;
        }
        // data[0] is the number of key entries and data[1] the number of index slots in each.
        int onekeys = data[0];
        int multikeys = data[1];

        int start = 2;
        // Each key entry: key, indexes, mode, repeat time
        int increase = multikeys + 3;
        // A negative slot count, or entries running past the array, returns before the cache is
        // touched; a negative entry count passes through Math.max and simply makes the loop run
        // zero times.
        if (multikeys < 0 || start + Math.max(onekeys, 0) * increase > data.length) {
            return;
        }
        for (int i = 0; i < onekeys; i++) {
            byte key = data[start + i * increase];

            for (int j = 1; j <= multikeys; j++) {
                byte index = data[start + i * increase + j];
                // The key's map and a placeholder contact are created on first sight, so later
                // read responses and getContact find an entry.
                HashMap keyContacts = (HashMap) contactsByKey.get((int) key);
                if (keyContacts == null) {
                    keyContacts = new HashMap();
                    contactsByKey.put((int) key, keyContacts);
                }

                SOSContact contact = (SOSContact) keyContacts.get((int) index);
                if (contact == null) {
                    contact = newContact();
                    keyContacts.put((int) index, contact);
                }

                // A non-zero index is a used slot: count one more pending reply and request its
                // number and name.
                if (index != 0) {
                    pendingCount++;
                    sendReadContact(key, index);
                } else {
                    // Index 0 marks slot j as empty, stored as a null value under the slot
                    // position.
                    keyContacts.put(j, null); 
                }
            }
            
            // offset points at the last index byte, so mode and repeat sit right after the slot
            // bytes.
            int offset = start + i * increase + multikeys;
            byte mode = data[offset + 1];
            this.modes.put((int) key, (int) mode);
            byte repeat = data[offset + 2];
            this.repeatTimes.put((int) key, (int) repeat);
        }

        this.keyCount = onekeys;
        this.maxSize = multikeys;
    }
    
    /**
     * Body: key, index, then fields until the end. Number and name are field id, two-byte
     * little-endian length and value bytes; mode and repeat time are field id plus one byte.
     * Example: [1, 2, 1, 3, 0, 49, 49, 48] sets number "110" for key 1, index 2. An unknown id or
     * an overrun throws, and fields parsed before the failure stay applied.
     */
    private void parseReadResponse(byte[] data) throws UnknownCommandException {
        Log.i(TAG, "parseReadResponse, data = " + Arrays.toString(data));
        if (data.length < 2) {
            throw new UnknownCommandException(this);
        }
        byte key = data[0];
        byte index = data[1];
        int i = 2;

        while (i < data.length) {
            byte field = data[i];
            switch (field) {
                case FIELD_NUMBER:
                case FIELD_NAME:
                    // The id and both length bytes must be present before the length is read.
                    if (i + 3 > data.length) {
                        throw new UnknownCommandException(this);
                    }
                    int length = ((data[i + 1] & 0xFF) | ((data[i + 2] & 0xFF) << 8));
                    // The value must fit in the bytes that remain; otherwise the body is rejected.
                    if (length > data.length - (i + 3)) {
                        throw new UnknownCommandException(this);
                    }
                    byte value[] = new byte[length];
                    System.arraycopy(data, i + 3, value, 0, length);
                    HashMap keyContacts = (HashMap) contactsByKey.get((int) key);
                    if (keyContacts == null) {
                        keyContacts = new HashMap();
                        contactsByKey.put((int) key, keyContacts);
                    } 

                    SOSContact contact = (SOSContact) keyContacts.get((int) index);
                    if (contact == null) {
                        contact = newContact();
                        keyContacts.put((int) index, contact);
                    }
                    
                    if (field == FIELD_NUMBER) {
                        // Decoded with the platform default charset.
                        contact.number = new String(value);
                    } else {
                        contact.name = new String(value);
                    }
                    
                    i += 3 + length;
                    break;
                    
                case FIELD_MODE:
                case FIELD_REPEAT_TIME:
                    // The value byte must follow the field id.
                    if (i + 1 >= data.length) {
                        throw new UnknownCommandException(this);
                    }
                    if (field == FIELD_MODE) {
                        this.modes.put((int) key, (int) data[i + 1]);
                    } else {
                        this.repeatTimes.put((int) key, (int) data[i + 1]);
                    }
                    i += 2;
                    break;
                    
                default:
                    throw new UnknownCommandException(this);
            }
        }
    }
    
    /**
     * Checks that, after write type, key and index, every remaining byte is a known field id; any
     * other byte throws, and onReceive then forwards the raw message.
     */
    private void parseWriteResponse(byte[] data) throws UnknownCommandException {
        Log.i(TAG, "parseWriteResponse, data = " + Arrays.toString(data));
        
        if (data.length < 3) {
            throw new UnknownCommandException(this);
        }
        byte writeType = data[0];
        byte key = data[1];
        byte index = data[2];
        int field = 3;
        while (field < data.length) {
            if (data[field] != FIELD_NUMBER && data[field] != FIELD_NAME
                    && data[field] != FIELD_MODE
                    && data[field] != FIELD_REPEAT_TIME)
                throw new UnknownCommandException(this);
            else
                field++;
        }
                
    }
    
    
    public static void setListener(SOSChangeListener listener) {
        SOSController.listener = listener;
    }
    
    /**
     * Creates the empty placeholder contacts that parsing later fills in.
     */
    protected SOSContact newContact() {
        return new SOSContact();
    }
    
    /** 
     * App user should construct the SOS contact by this API.
     * 
     * @param name contact's name 
     * @param number contact's number
     */
    public SOSContact generateContact(String name, String number) {
        return new SOSContact(name, number);
    }
    
    /** 
     * Get contact for specific key
     * 
     * @param key onekey, mutikey.
     * @param index contact index
     */
    public SOSContact getContact(int key, int index) {
        HashMap keyContacts = (HashMap) contactsByKey.get(key);
        if (keyContacts == null)
            return null;
        return (SOSContact) keyContacts.get(index);
    }
    
    /** 
     * Get contact for onekey
     * 
     * @param index contact index
     */
    public SOSContact getContactForOneKey(int index) {
        return getContact(1, index);
    }

    /** 
     * Get contact for multikey, index is always 1
     * 
     * @param key multikey
     */
    public SOSContact getContactForMultiKey(int key) {
        return getContact(key, 1);
    }
     
    /** 
     * Get all contacts from a specific key
     * 
     * @param key onekey/multikey
     */
    public HashMap getContactsByKey(int key) {
        // Returns the cached map itself, so changes to it change the controller's cache; null if
        // the key was never seen.
        return (HashMap) contactsByKey.get(key);
    }
    
    /** 
     * Get how many keys are supported, indicate onekeys/multikeys
     */
    public int getKeyCount() {
        return keyCount;
    }
    
    /** 
     * Get maxinum sos contact count for each key
     */
    public int getMaxSize() {
        return maxSize;
    }

    /** 
     * Get mode for a specific key, 0 if unknown
     * 
     * @param key which key to get mode
     */
    public int getMode(int key) {
        Integer mode = (Integer) this.modes.get(key);
        if (mode == null)
            return 0;
        
        return mode;
    }
    
    /** 
     * Get repeat time for a specific key(one key/multi key), 3 if unknown
     * 
     * @param key which key to get the repeat time
     */
    public int getRepeatTime(int key) {
        Integer repeatime = (Integer) this.repeatTimes.get(key);
        if (repeatime == null)
            return 3;
        return repeatime;
    }
    
    @Override
    public void init() {
        super.init();
    }
    
    /** 
     * Whether all data included(keys/multikeys count, all info in application layer)
     * 
     * @return true all data included, false still waiting for remote's sending
     */
    public boolean isDataReady() {
        // pendingCount reaches zero after the indication and as many read responses as it
        // requested; replies to other read requests also decrement it.
        return pendingCount <= 0;
    }
    
    @Override
    public void onConnectionStateChange(int newState) {
        // Forwards the new state to the listener after the base class handles it.
        super.onConnectionStateChange(newState);
        SOSChangeListener listener = getListener();
        if (listener != null) {
            listener.onConnectionChanged(newState);
        }
    }
    
    @Override
    public void onReceive(byte[] data) {
        super.onReceive(data);
        // The message is split as text only to read the receiver tag, which is the second header
        // word.
        String dataString = new String(data);
        String[] dataItems = dataString.split(" ");
        if (dataItems.length < 2) {
            return;
        }
        String receivedReceiverTag = dataItems[1];
        if (!getReceiverTags().contains(receivedReceiverTag)) {
            return;
        }

        byte datas[] = null;
        int spaceCount = 0;
        // Everything after the fourth space is copied as the binary payload; with fewer spaces
        // datas stays null and the message is dropped.
        for (int i = 0; i < data.length; i++) {
            // The payload starts after the fourth space of the header
            if (spaceCount == 4) {
                datas = new byte[data.length - i];
                System.arraycopy(data, i, datas, 0, datas.length);
                break;
            } else {
                if (data[i] == 0x20)
                    spaceCount++;
            }
        }

        // At least cmd, label and the two length bytes are needed.
        if (datas == null || datas.length < 4) {
            return;
        }
        
        byte cmd = datas[0];
        // The label is read as unsigned but is only logged.
        int cmdLabel = datas[1] & 0xFF;
        Log.i(TAG, "onReceive(), datas :" + Arrays.toString(datas) + ", cmdLabel = "
                + cmdLabel);
        // Little-endian body length; a body longer than what arrived drops the message, while
        // extra trailing bytes are ignored.
        int bodyLength = ((datas[2] & 0xFF) | ((datas[3] & 0xFF) << 8));
        if (bodyLength > datas.length - 4) {
            return;
        }
        byte[] body = new byte[bodyLength];
        System.arraycopy(datas, 4, body, 0, bodyLength);
        
        SOSChangeListener listener = getListener();
        switch (cmd) {
            // Request commands are only sent from this side, so receiving one is just logged.
            case CMD_READ_REQUEST:
                Log.i(TAG, "onReceive(), error happend, received a read request command.");
                break;
            case CMD_WRITE_REQUEST:
                Log.i(TAG, "onReceive(), error happend, received a write request command.");
                break;
            case CMD_WRITE_RESPONSE:
                try {
                    parseWriteResponse(body);
                } catch (UnknownCommandException e) {
                    Log.i(TAG, "unknown command found while parse write pesponse");
                    if (listener != null) {
                        listener.onExtendReceive(data);
                    }
                }
                break;
            case CMD_READ_RESPONSE:
                try {
                    parseReadResponse(body);
                    // Only a fully parsed read response counts against pendingCount and notifies
                    // the listener.
                    pendingCount--;
                    if (listener != null) {
                        listener.onNewDataArrived();
                    }
                } catch (UnknownCommandException e) {
                    Log.i(TAG, "unknown command found while parse read pesponse");
                    if (listener != null) {
                        listener.onExtendReceive(data);
                    }
                }
                break;
            case CMD_INDICATION:
                // The decrement follows parsing, which has already added one per slot to be read;
                // no listener callback fires here.
                parseIndication(body);
                pendingCount--;
                break;
            case CMD_ERROR_INDICATION:
                // Body: error code, key, index, count; shorter bodies are ignored.
                if (body.length < 4) {
                    break;
                }
                byte errorCode = body[0];
                byte key = body[1];
                byte index = body[2];
                byte count = body[3];
                // For key byte 4 it re-requests all fields, sending the count byte as the key and
                // the index byte as the index.
                if (key == 4) {
                    sendReadAll(count, index);
                }
                if (listener != null) {
                    listener.onErrArrived(errorCode, key);
                }
                break;
            default:
                // Any other command goes to onExtendReceive unparsed.
                if (listener != null) {
                    listener.onExtendReceive(data);
                }
                break;
        }
    }
    
    /**
     * Catches every exception from the base send and only prints it, so the send helpers return
     * normally even when sending fails.
     */
    @Override
    public void send(String header, byte[] data, boolean isReliable, boolean isBroadcast,
            int bodyFormat) {
        try {
            super.send(header, data, isReliable, isBroadcast, bodyFormat);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Only WRITE_TYPE_DELETE is sent; any other write type returns without sending. Body: write
     * type, key, index, for a body length of 3.
     */
    public void sendDeleteContact(int key, int index, int writeType) {
        int label = nextLabel();
        
        // Below 7 is the packet length:
        // 4 (cmd, label and body length), 3 (writeType and key and index)
        byte[] data = new byte[7];
        switch (writeType) {
            case WRITE_TYPE_DELETE:
                data = new byte[4 + 3];
                break;

            default:
                return;
        }
        data[0] = CMD_WRITE_REQUEST; 
        data[1] = (byte) label;
        int length = data.length - 4;
        // Body length goes out little-endian, low byte first.
        data[2] = (byte) (length);
        data[3] = (byte) (length >> 8);
        data[4] = (byte) writeType;
        data[5] = (byte) key;
        data[6] = (byte) index;
        
        Log.i(TAG, "sendDeleteContact, data = " + Arrays.toString(data) 
                + ", key = " + key 
                + ", index = " + index
                + ", writeType = " + writeType
                + ", label = " + label);
        String header = SERVICE_NAME + " " + RECEIVER_TAG 
            + " 0 0 " + data.length + " ";
        send(header, data, true, false, 0);
    }
    
    /**
     * Requests the number and name of one slot; the reply arrives as a read response and fills the
     * cache.
     */
    public void sendReadContact(int key, int index) {
        int label = nextLabel();
        
        // Below 8 is the packet length:
        // 4 (cmd, label and body length), key, index and the two field ids
        byte data[] = new byte[8]; 
        data[0] = CMD_READ_REQUEST; 
        data[1] = (byte) label;
        // Body length 4 as little-endian bytes 4, 0.
        data[2] = 4;
        data[3] = 0;
        data[4] = (byte) key;
        data[5] = (byte) index;
        int next = 6;
        data[next] = FIELD_NUMBER;
        next += 1;
        data[next] = FIELD_NAME;
        next += 1;

        Log.i(TAG, "sendReadContact, data = " + Arrays.toString(data) 
                + ", key = " + key 
                + ", index = " + index 
                + ", label = " + label);
        String header = SERVICE_NAME + " " + RECEIVER_TAG + " 0 0 " + data.length + " ";

        send(header, data, true, false, 0);
    }
    
    /**
     * Requests the mode of a key using slot index 1; body length 3 covers key, index and the field
     * id.
     */
    public void sendReadMode(int key) {
        int label = nextLabel();
        
        byte data[] = new byte[7]; 
        data[0] = CMD_READ_REQUEST; 
        data[1] = (byte) label;
        data[2] = 3;
        data[3] = 0;
        data[4] = (byte) key;
        data[5] = 1;
        int next = 6;
        data[next] = FIELD_MODE;
        next += 1;
        Log.i(TAG, "sendReadMode, data = " + Arrays.toString(data) 
                + ", key = " + key 
                + ", label = " + label);
        
        String header = SERVICE_NAME + " " + RECEIVER_TAG 
            + " 0 0 " + data.length + " ";
        send(header, data, true, false, 0);
        
    }
    
    /**
     * Same layout as sendReadMode, but asks for the repeat time field.
     */
    public void sendReadRepeatTime(int key) {
        int label = nextLabel();
        
        byte data[] = new byte[7]; 
        data[0] = CMD_READ_REQUEST; 
        data[1] = (byte) label;
        data[2] = 3;
        data[3] = 0;
        data[4] = (byte) key;
        data[5] = 1;
        int next = 6;
        data[next] = FIELD_REPEAT_TIME;
        next += 1;

        Log.i(TAG, "sendReadRepeatTime, data = " + Arrays.toString(data) 
                + ", key = " + key 
                + ", label = " + label);
        String header = SERVICE_NAME + " " + RECEIVER_TAG 
            + " 0 0 " + data.length + " ";
        send(header, data, true, false, 0);
    }
    
    /**
     * Builds a write request for ADD or MODIFY; other write types return without sending. Layout:
     * cmd, label, body length, write type, key, index, then a number TLV and a name TLV, each with
     * a two-byte little-endian length and UTF-8 bytes. Example: number "112" and name "Al" give 10
     * + 3 + 3 + 2 = 18 bytes and body length 14.
     */
    public void sendWriteContact(int key, int index, int writeType, String name, String number) {
        int label = nextLabel();
        
        // See below 10 is the number tlv start offset 
        byte[] data = new byte[10];
        switch (writeType) {
            case WRITE_TYPE_ADD:
            case WRITE_TYPE_MODIFY:
                byte[] numberValues;
                byte[] nameValues;
                try {
                    // UTF-8 is a standard Java charset, so this catch should not run; if it did,
                    // nothing would be sent.
                    numberValues = number.toString().getBytes("UTF-8");
                    nameValues = name.toString().getBytes("UTF-8");
                    // See below 3 is the name field id and its two length bytes
                    data = new byte[10 + 3 + numberValues.length + nameValues.length];
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return;
                }
                
                data[0] = CMD_WRITE_REQUEST; 
                data[1] = (byte) label;
                // Body length excludes the four header bytes.
                int length = data.length - 4;
                data[2] = (byte) (length);
                data[3] = (byte) (length >> 8);
                data[4] = (byte) writeType;
                data[5] = (byte) key;
                data[6] = (byte) index;
                data[7] = FIELD_NUMBER;
                data[8] = (byte) (numberValues.length);
                data[9] = (byte) (numberValues.length >> 8);
                int next = 10;
                for (byte value: numberValues) {
                    data[next] = value;
                    next += 1;
                }
                
                // Here next is 10 plus the number length, the start of the name TLV.
                data[next] = FIELD_NAME;
                next += 1;
                data[next] = (byte) (nameValues.length);
                next += 1;
                data[next] = (byte) (nameValues.length >> 8);
                next += 1;
                for (byte value: nameValues) {
                    data[next] = value;
                    next += 1;
                }
                break;

            default:
                return;
        }
        Log.i(TAG, "sendWriteContact, data = " + Arrays.toString(data) 
                + ", key = "+ key 
                + ", index = " + index
                + ", writeType = " + writeType
                + ", name = " + name 
                + ", number = " + number 
                + ", label = " + label);
        String header = SERVICE_NAME + " " + RECEIVER_TAG 
            + " 0 0 " + data.length + " ";
        send(header, data, true, false, 0);
    }
    
    /**
     * Fixed 9-byte packet: body length 5, for MODIFY, key, slot index 1, the mode field id and one
     * value byte, so only the low 8 bits of mode are sent.
     */
    public void sendWriteMode(int key, int mode) {
        int label = nextLabel();
        
        byte[] data = new byte[9];
        data[0] = CMD_WRITE_REQUEST; 
        data[1] = (byte) label;
        int length = data.length - 4;
        data[2] = (byte) (length);
        data[3] = (byte) (length >> 8);
        data[4] = WRITE_TYPE_MODIFY;
        data[5] = (byte) key;
        data[6] = 1;
        data[7] = FIELD_MODE;
        data[8] = (byte) mode;

        Log.i(TAG, "sendWriteMode, data = " + Arrays.toString(data) 
                + ", key = " + key
                + ", mode = " + mode
                + ", label = " + label);
        String header = SERVICE_NAME + " " + RECEIVER_TAG 
                + " 0 0 " + data.length + " ";
        send(header, data, true, false, 0);
    }
    
    /**
     * Same layout as sendWriteMode, with the repeat time field; only the low 8 bits of repeat are
     * sent.
     */
    public void sendWriteRepeatTime(int key, int repeat) {
        int label = nextLabel();
        
        byte[] data = new byte[9]; 
        data[0] = CMD_WRITE_REQUEST; 
        data[1] = (byte) label;
        int length = data.length - 4;
        data[2] = (byte) (length);
        data[3] = (byte) (length >> 8);
        data[4] = WRITE_TYPE_MODIFY;
        data[5] = (byte) key;
        data[6] = 1;
        data[7] = FIELD_REPEAT_TIME;
        data[8] = (byte) repeat;

        Log.i(TAG, "sendWriteRepeatTime, data = " + Arrays.toString(data) 
                + ", key = " + key
                + ", repeat = " + repeat 
                + ", label = " + label);
        String header = SERVICE_NAME + " " + RECEIVER_TAG
                + " 0 0 " + data.length + " ";
        send(header, data, true, false, 0);
    }
    
    /**
     * Updates the local cache before sending, whatever the send outcome. A null contact sends a
     * delete; otherwise it sends an ADD write with the contact's name and number.
     */
    public void setContact(int key, int index, SOSContact contact) {
        HashMap keyContacts = (HashMap) contactsByKey.get(key);
        if (keyContacts == null) {
            keyContacts = new HashMap();
            contactsByKey.put(key, keyContacts);
        }
        keyContacts.put(index, contact);
       
        if (contact == null) {
            sendDeleteContact(key, index, WRITE_TYPE_DELETE);
        } else {
            sendWriteContact(key, index, WRITE_TYPE_ADD, contact.name, contact.number);
        }
    }
    
    /** 
     * Set contact for multikey, index will always be 1
     * 
     * @param key multikey
     */
    public void setContactForMultiKey(int key, SOSContact contact) {
        setContact(key, 1, contact);
    }

    /** 
     * Set contact for onekey
     * 
     * @param index contact index
     */
    public void setContactForOneKey(int index, SOSContact contact) {
        setContact(1, index, contact);
    }
    
    /** 
     * Set mode for specific key
     */
    public void setMode(int key, int mode) {
        // The cache is updated first, so getMode returns the new value at once, before any reply.
        this.modes.put(key, mode);
        sendWriteMode(key, mode);
    }
    
    /** 
     * Set repeat time for specific key
     */
    public void setRepeatTime(int key, int repeat) {
        repeatTimes.put(key, repeat);
        sendWriteRepeatTime(key, repeat);
    }
    
    @Override
    public void tearDown() {
        super.tearDown();
    }
}
