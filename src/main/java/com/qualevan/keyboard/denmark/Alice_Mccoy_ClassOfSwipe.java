/*
 * Turns a swipe path into a word by searching a caller-supplied candidate list. findWord fixes the
 * first and last input letters and seeds the search with two-letter prefixes that some candidate
 * both starts with and ends on the last letter. recursiveOperation then extends every prefix by
 * one later letter, level by level, while any candidate still starts with it. Prefixes that reach
 * the final input letter collect in finalResults; findWord returns the chosen word and
 * getSuggestionList hands out the collected set. All state lives in fields, so each findWord call
 * overwrites the previous call's input, candidates and results.
 */
package com.qualevan.keyboard.denmark;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class Alice_Mccoy_ClassOfSwipe {
    int i;
    private ArrayList<String> listOfMatchingWords;
    public String[] dict;
    String first, last;
    ArrayList<String> finalResults = new ArrayList<String>();
    public String longestString = "";
    char[] input;

    public Alice_Mccoy_ClassOfSwipe(String[] ourDict) {
        dict = ourDict;
        longestString = dict[0];
    }

    /**
     * Example: input c,a,x,t with candidates [cat] seeds only "ca" at 1. The recursion rejects
     * "cax" and keeps "cat" at 3, which ends on the last letter, so "cat" is returned. If no seed
     * qualifies, the recursion is skipped and longestString keeps its value from the previous
     * call, or dict[0] at first.
     */
    public String findWord(ArrayList<String> listMatchingWords, int wordcount, char[] input) {

        this.input = input;

        listOfMatchingWords = listMatchingWords;

        first = input[0] + "";
        last = input[input.length - 1] + "";

        ArrayList<Alice_Mccoy_SortingModel> firstChars = new ArrayList<>();
        for (i = 1; i < input.length; i++) {
            // Letters are taken in order with any letters between them skipped. Repeated input
            // letters would give the same prefix twice, so each seed word is kept only once.
            if (checkPossible((first + this.input[i]).toCharArray())) {
                boolean seen = false;
                for (Alice_Mccoy_SortingModel model : firstChars)
                    seen |= model.word.equals(first + this.input[i]);
                if (!seen) {
                    firstChars.add(new Alice_Mccoy_SortingModel(first + this.input[i], i));
                }
            }
        }
        finalResults.clear();
        if (firstChars.size() > 0) {
            recursiveOperation(firstChars);
        }

        return longestString;


    }

    private void recursiveOperation(ArrayList<Alice_Mccoy_SortingModel> firstChars) {
        ArrayList<Alice_Mccoy_SortingModel> resultList = new ArrayList<>();
        for(Alice_Mccoy_SortingModel model : firstChars){
            // A path whose last letter is the final input letter is complete, and only such paths
            // land in finalResults.
            if (model.position + 1 != input.length) {
                for (int j = model.position+1; j < input.length; j++) {
                    if (checkPossible((model.word + input[j]).toCharArray(), false))
                        resultList.add(new Alice_Mccoy_SortingModel(model.word + input[j], j));
                }
            } else { // base case - hit the leaf of the tree
                finalResults.add(model.word);
            }
        }
        // Each call handles one depth, and the recursion ends when no prefix could be extended.
        // With no completed word, the first prefix of this last level becomes the answer and the
        // whole level becomes the suggestions.
        if(resultList.size()>=1){
            recursiveOperation(resultList);
        }else {
            if (finalResults.size() > 0) {
                // Completions are added level by level, so the last entry comes from the deepest
                // completing level and is a longest completed word.
                longestString = finalResults.get(finalResults.size()-1);
            }else {
                longestString = firstChars.get(0).word;
                for(Alice_Mccoy_SortingModel model : firstChars){
                    finalResults.add(model.word);
                }
            }
        }

    }


    private boolean checkPossible(char[] checkWord) {

        String ptn = "";
        for (char c : checkWord)
            ptn += c;

        boolean isAnyMatch = false;
        // Becomes true as soon as one candidate starts with the prefix and ends with the last
        // input letter. An empty candidate list gives false.
        for (String st : listOfMatchingWords) {
            if (st.startsWith(ptn) && st.endsWith(last))
                isAnyMatch = true;
            else
                isAnyMatch = false;
            if (isAnyMatch)
                break;
        }
        return isAnyMatch;

    }

    /**
     * Same scan as the other overload, but it checks the prefix alone.
     */
    private boolean checkPossible(char[] checkWord, boolean checkwithoutlast) {

        String ptn = "";
        for (char c : checkWord)
            ptn += c;

        boolean isAnyMatch = false;
        for (String st : listOfMatchingWords) {
            if (st.startsWith(ptn))
                isAnyMatch = true;
            else
                isAnyMatch = false;
            if (isAnyMatch)
                break;
        }
        return isAnyMatch;
    }

    /**
     * Removes duplicates through a HashSet, so the order is unspecified. The same list object is
     * returned and is cleared by the next findWord.
     */
    public ArrayList<String> getSuggestionList() {
        if(finalResults!=null){
            Set<String> hs = new HashSet<>();
            hs.addAll(finalResults);
            finalResults.clear();
            finalResults.addAll(hs);
            return finalResults;
        }else {
            return finalResults;
        }
    }


}
