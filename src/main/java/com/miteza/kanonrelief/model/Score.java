package com.miteza.kanonrelief.model;

/**
 * Request body of ChangeScore; no caller fills a field of it.
 */
public class Score {
}
