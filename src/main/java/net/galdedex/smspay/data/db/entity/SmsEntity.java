package net.galdedex.smspay.data.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

// One received payment SMS and its sync status: "Pending", "Success" or "Received".
@Entity(tableName = "sms")
public class SmsEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String senderName;
    public String messageBody;
    public String amount;
    public String trxId;
    public String customerNumber;
    public String reference;
    public String deviceName;
    public String deviceId;
    public long timestamp;
    public String status;

    public SmsEntity(long id, String senderName, String messageBody, String amount, String trxId, String customerNumber,
            String reference, String deviceName, String deviceId, long timestamp, String status) {
        this.id = id;
        this.senderName = senderName;
        this.messageBody = messageBody;
        this.amount = amount;
        this.trxId = trxId;
        this.customerNumber = customerNumber;
        this.reference = reference;
        this.deviceName = deviceName;
        this.deviceId = deviceId;
        this.timestamp = timestamp;
        this.status = status;
    }
}
