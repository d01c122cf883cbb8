package app.model;

public class StreamItem {
}
