// Stand-in for Firebase's com.google.firebase.firestore.DocumentReference (Firebase is not served here): what add() answers; the app reads nothing from it.
package com.google.firebase.firestore;

public class DocumentReference {
}
