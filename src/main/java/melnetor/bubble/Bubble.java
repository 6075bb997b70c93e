/*
 * Plain holder for one bubble's int type, drawable resource id and colour. Colour 0 marks an empty
 * cell throughout the game, the image id goes straight to ImageView.setImageResource, and Board
 * finds bubbles by their type.
 */
package melnetor.bubble;

/**
 * The no-argument constructor leaves type, image and color at 0.
 */
public class Bubble {
	private int type;
    private int image;
    private int color;
      
    public Bubble() {
    }    
      
    public Bubble(int type, int image, int color) {    
        this.type = type;
        this.image = image;
        this.color = color;
    }
    
	public int getType() {
		return type;
	}
    
	public void setType(int type) {
		this.type = type;
	}
    
	public int getImage() {
		return image;
	}
	
	public void setColor(int color) {
		this.color = color;
	}	
	
	public int getColor() {
		return color;
	}    
    
	public void setImage(int image) {
		this.image = image;
	}

}
