package com.miteza.kanonrelief.model;

/**
 * Reply of ChangeScore; no caller reads a field of it.
 */
public class Data {
}
