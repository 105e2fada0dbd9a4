package com.qualevan.keyboard.denmark;

/**
 * A swipe prefix and the input position of its last character.
 */
public class Alice_Mccoy_SortingModel {
    String word;
    int position;

    public Alice_Mccoy_SortingModel(String word, int position) {
        this.word = word;
        this.position = position;
    }
}
