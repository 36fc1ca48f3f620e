package com.syralia.mcdonalds.models;

/**
 * The signed-in player as the host hands it over. The game only passes it on, so it holds nothing
 * the game reads.
 */
public class FirebaseUser {
}
