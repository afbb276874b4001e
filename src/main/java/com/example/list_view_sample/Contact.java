package com.example.list_view_sample;

/**
 * Created by MainActivity while it parses; it holds nothing.
 */
public class Contact {
}
