/*
 * Holds one round's state: three discs that share a single random horizontal spawn position, and a
 * miss counter that isGameOver treats as game over at 25 or more. The owner creates a World, can
 * attach a WorldListener with one hit callback per disc, and calls update each frame, which passes
 * the elapsed time and this world to each disc in turn.
 */
package com.quasatro.perfectpianoplus;

import java.util.List;
import java.util.Random;

public class World {
	
	public Disc discOne;
	public Disc discTwo;
	public Disc discThree;
    public int misses;

			  List<Disc> discs;

				  WorldListener listener;

				  public void setWorldListener(WorldListener worldListener){
						listener=worldListener;
					}
		  
				  public World(){
					  // One of 17 fixed x positions is picked at random; discOne starts at
					  // Disc.SPAWN_Y while the other two start at y 481.
					  int rand=new Random().nextInt(17);
						float Xspawn=-4,Yspawn=Disc.SPAWN_Y;
						switch(rand){
						  case 0: Xspawn=-4; break;
						  case 1: Xspawn=38; break;
						  case 2: Xspawn=83; break;
						  case 3: Xspawn=129; break;
						  case 4: Xspawn=168; break;
						  case 5: Xspawn=230; break;
						  case 6: Xspawn=272; break;
						  case 7: Xspawn=318; break;
						  case 8: Xspawn=363; break;
						  case 9: Xspawn=407; break;
						  case 10: Xspawn=453; break;
						  case 11: Xspawn=493; break;
						  case 12: Xspawn=552; break;
						  case 13: Xspawn=597; break;
						  case 14: Xspawn=641; break;
						  case 15: Xspawn=689; break;
						  case 16: Xspawn=727; break;
						}
						discOne = new Disc(Xspawn, Yspawn);
						discTwo = new Disc(Xspawn, 481);
						discThree = new Disc(Xspawn, 481);
						misses = 0;
				  }
	  

	              public boolean isGameOver(){
			                return misses >= 25;
			            }
	  
		public void update(float deltaTime) {
									  discOne.update(deltaTime, this);
                                      discTwo.update(deltaTime, this);
                                      discThree.update(deltaTime, this);
		}

		public interface WorldListener {
		
			public void hitDiscOne();

			public void hitDiscTwo();

            public void hitDiscThree();
								
		}

}
