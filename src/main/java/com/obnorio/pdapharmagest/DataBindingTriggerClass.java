package com.obnorio.pdapharmagest;

// Empty class used to trigger data binding generation.
public class DataBindingTriggerClass {
}
