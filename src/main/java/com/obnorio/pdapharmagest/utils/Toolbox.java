package com.obnorio.pdapharmagest.utils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Class getting common function to be used everywhere
 *
 */
public class Toolbox {

    /**
     * For create a predicate to filter a list remaining unique by keys extractor
     *
     * @param pKeyExtractor - the function applied to the list
     * @param <T>           the generic type
     * @return predicate to apply to a stream for returning unique elements list
     */
    public static <T> Predicate<T> distinctByKey(Function<? super T, ?> pKeyExtractor) {

        // The set is shared by every test of the returned predicate, so use one predicate per
        // stream. The first element seen for each key is kept. ConcurrentHashMap rejects null
        // keys, so an extractor that returns null throws NullPointerException.
        Set<Object> seen = ConcurrentHashMap.newKeySet();
        return pT -> seen.add(pKeyExtractor.apply(pT));
    }

    @FunctionalInterface
    public interface Callback {
        void onCallBack();
    }
}
