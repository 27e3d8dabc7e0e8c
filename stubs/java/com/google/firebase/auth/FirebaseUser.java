// Stand-in for Firebase Auth's FirebaseUser: a signed-in user (none is ever signed in here).
package com.google.firebase.auth;

public class FirebaseUser {
}
