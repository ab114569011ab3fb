/*
 * Holds one sharing permission as stored in Firestore: the owner's ID, the target and sender
 * emails, the shared store's ID and the document's own ID. The no-argument constructor and the
 * getter/setter pairs let Firestore map documents to and from this object. The FIELD_ constants
 * name stored fields for queries.
 */
package com.pp.checklist.data.model.firestore;

import java.util.Objects;

@SuppressWarnings({"unused"})
public class FirestorePermission {

  // The Firestore document ID of this permission. The four-argument constructor leaves it null
  // until it is set, for example by PermissionRepository.documentReference.
  private String storageId;
  private String ownerId;
  private String targetEmail;
  private String storeId;
  private String senderEmail;

  // Required for Firestore instantiation
  public FirestorePermission() {
  }

  public FirestorePermission(String ownerId, String toEmail, String fromEmail, String storeId) {
    this.ownerId = ownerId;
    this.targetEmail = toEmail;
    this.storeId = storeId;
    this.senderEmail = fromEmail;
  }

  // These must match the property names Firestore derives from the getters, such as getStoreId
  // giving storeId, or queries on them match nothing.
  public static final String FIELD_STORE_ID = "storeId";
  public static final String FIELD_OWNER_ID = "ownerId";
  public static final String FIELD_TARGET_EMAIL = "targetEmail";
  public static final String FIELD_STORAGE_ID = "storageId";

  public String getStorageId() {
    return storageId;
  }

  public void setStorageId(String storageId) {
    this.storageId = storageId;
  }

  public String getOwnerId() {
    return ownerId;
  }

  public void setOwnerId(String ownerId) {
    this.ownerId = ownerId;
  }

  public String getTargetEmail() {
    return targetEmail;
  }

  public void setTargetEmail(String targetEmail) {
    this.targetEmail = targetEmail;
  }

  public String getStoreId() {
    return storeId;
  }

  public void setStoreId(String storeId) {
    this.storeId = storeId;
  }

  public String getSenderEmail() {
    return senderEmail;
  }

  public void setSenderEmail(String senderEmail) {
    this.senderEmail = senderEmail;
  }

  @Override
  public String toString() {
    return "Permission{" +
        "storageId='" + storageId + '\'' +
        ", ownerId='" + ownerId + '\'' +
        ", targetEmail='" + targetEmail + '\'' +
        ", storeId='" + storeId + '\'' +
        '}';
  }

  // Two permissions are equal only when all five fields match, with null matching null. hashCode
  // uses the same five fields, so equal objects hash alike.
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    FirestorePermission permission = (FirestorePermission) o;
    return Objects.equals(storageId, permission.storageId) &&
        Objects.equals(ownerId, permission.ownerId) &&
        Objects.equals(targetEmail, permission.targetEmail) &&
        Objects.equals(storeId, permission.storeId) &&
        Objects.equals(senderEmail, permission.senderEmail);
  }

  @Override
  public int hashCode() {
    return Objects.hash(storageId, ownerId, targetEmail, storeId, senderEmail);
  }
}
