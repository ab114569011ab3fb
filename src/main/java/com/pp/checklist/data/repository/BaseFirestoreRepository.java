/*
 * Shared base for Firestore repositories. It holds the FirebaseFirestore instance, the collection
 * names and lookups for the current user's ID and email, and it chooses between server and cache
 * reads. Subclasses get collection names from the getCollection helpers, which run each name
 * through addDebugPrefixIfNeeded. They override parseResult to turn a query snapshot into a typed
 * list.
 */
package com.pp.checklist.data.repository;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.pp.checklist.data.AppPrefs;
import com.pp.checklist.util.ConnectionManager;
import com.pp.checklist.util.NetUtils;

import java.util.List;

@SuppressWarnings({"WeakerAccess"})
public class BaseFirestoreRepository {

  static final String DEV_PREFIX = "dev-";

  private FirebaseFirestore firestore;

  static final String COLLECTION_DATA = "data";
  static final String COLLECTION_CHECKLISTS = "checklists";
  static final String COLLECTION_TASKS = "tasks";
  static final String COLLECTION_CATALOG_LIST = "catalog_list";
  static final String COLLECTION_FOOD_LIST = "food_list";
  static final String COLLECTION_BUY_LIST = "buy_list";
  static final String COLLECTION_USERS = "users";
  static final String COLLECTION_PERMISSIONS = "permissions";
  static final String COLLECTION_STORAGE = "storage";
  static final String COLLECTION_RECORDS = "records";
  static final String COLLECTION_ACCESS = "access";

  BaseFirestoreRepository(FirebaseFirestore firestore) {
    this.firestore = firestore;
  }

  FirebaseFirestore firestore() {
    return firestore;
  }

  String userId() {
    return ConnectionManager.userId();
  }

  String getEmail() {
    return AppPrefs.userEmail().getValue();
  }

  Source getSource() {
    return getSource(true);
  }

  // Being offline always wins. With preferServer true and no network the result is CACHE, and with
  // preferServer false it is CACHE either way. SERVER comes back only when it is preferred and the
  // network is up.
  Source getSource(boolean preferServer) {
    Source source = preferServer ? Source.SERVER : Source.CACHE;
    if (!NetUtils.isNetAvailable()) {
      source = Source.CACHE;
    }
    return source;
  }

  String getCollectionData() {
    return addDebugPrefixIfNeeded(COLLECTION_DATA);
  }

  String getCollectionUsers() {
    return addDebugPrefixIfNeeded(COLLECTION_USERS);
  }

  String getCollectionPermissions() {
    return addDebugPrefixIfNeeded(COLLECTION_PERMISSIONS);
  }

  String getAccessCollection() {
    return addDebugPrefixIfNeeded(COLLECTION_ACCESS);
  }

  // With isDebug true, "users" would become "dev-users". As isDebug stands it returns false, so
  // names come back unchanged.
  private String addDebugPrefixIfNeeded(String collection) {
    if (isDebug()) {
      return DEV_PREFIX + collection;
    } else {
      return collection;
    }
  }

  private boolean isDebug() {
    return false;
  }

  // Returns null here; PermissionRepository overrides it to return a list.
  public List parseResult(QuerySnapshot querySnapshot) {
    return null;
  }
}
