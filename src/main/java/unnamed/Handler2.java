package unnamed;

public interface Handler2 {
    void applyTooltip();
}
